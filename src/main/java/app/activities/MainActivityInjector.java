/*
 * Static setters that write four MainActivity fields directly, each from one dependency, with no
 * null checks. Each call overwrites what the field held, so a second call to the same setter keeps
 * only the last value.
 */
package app.activities;

import app.push.DeviceTokenRegistrar;
import app.push.MessageReceiver;
import auth.AuthRepository;

import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.selrarel.languagecenter.LanguageCenter;

/** Sets MainActivity's injected fields (called by the activity component). */
public final class MainActivityInjector {
    private MainActivityInjector() {
    }

    public static void injectAuthRepository(MainActivity activity, AuthRepository authRepository) {
        activity.authRepository = authRepository;
    }

    public static void injectMessageReceiver(MainActivity activity, MessageReceiver messageReceiver) {
        // The setters only assign; nothing here starts receiving messages or registering tokens.
        activity.messageReceiver = messageReceiver;
    }

    public static void injectDeviceTokenRegistrar(MainActivity activity, DeviceTokenRegistrar deviceTokenRegistrar) {
        activity.deviceTokenRegistrar = deviceTokenRegistrar;
    }

    public static void injectLanguageCenter(MainActivity activity, LanguageCenter languageCenter) {
        activity.languageCenter = languageCenter;
    }
}
