/*
 * Static setters store injected dependencies into MenuFragment fields: the AppConfig goes into
 * configuration and the AuthRepository into the field named router.
 */
package app.menu;

import auth.AuthRepository;
import config.AppConfig;

public abstract class FragmentFieldInjectors {
    public static void injectConfig(MenuFragment menuFragment, AppConfig appConfig) {
        menuFragment.configuration = appConfig;
    }

    public static void injectAuthRepository(MenuFragment menuFragment, AuthRepository authRepository) {
        menuFragment.router = authRepository;
    }
}
