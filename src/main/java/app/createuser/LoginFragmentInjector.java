package app.createuser;

import auth.AuthRepository;

import config.AppConfig;

/** Field injection of LoginFragment (Kotlin lateinit fields), called by the fragment component. */
public final class LoginFragmentInjector {
    private LoginFragmentInjector() {
    }

    public static void injectConfig(LoginFragment fragment, AppConfig config) {
        fragment.config = config;
    }

    public static void injectAuthRepository(LoginFragment fragment, AuthRepository authRepository) {
        fragment.loginProvider = authRepository;
    }
}
