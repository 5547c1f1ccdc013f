/*
 * Static setters that write three LoginActivity fields directly, one per dependency. The fields
 * must be reachable from this package, and nothing here checks for null or fixes an order of
 * calls.
 */
package app.activities;

import analytics.Analytics;
import auth.AuthRepository;

import com.dalbedor.clubtimmisa.app.activity.LoginActivity;
import com.selrarel.languagecenter.LanguageCenter;

/** Sets LoginActivity's injected fields (called by the activity component). */
public final class LoginActivityInjector {
    private LoginActivityInjector() {
    }

    public static void injectAuthRepository(LoginActivity activity, AuthRepository authRepository) {
        // The repository lands in the field named loginProvider, not authRepository.
        activity.loginProvider = authRepository;
    }

    public static void injectAnalytics(LoginActivity activity, Analytics analytics) {
        activity.events = analytics;
    }

    public static void injectLanguageCenter(LoginActivity activity, LanguageCenter languageCenter) {
        activity.languageCenter = languageCenter;
    }
}
