package di;

import com.dalbedor.clubtimmisa.app.activity.LoginActivity;

/** Injects LoginActivity; implemented by the activity component (app.di2.AppActivityComponent). */
public interface LoginActivityEntryPoint {
    void injectLoginActivity(LoginActivity activity);
}
