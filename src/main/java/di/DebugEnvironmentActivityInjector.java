package di;

import com.dalbedor.clubtimmisa.app.activity.DebugEnvironmentActivity;

/** Injects DebugEnvironmentActivity; implemented by the activity component (app.di2.AppActivityComponent). */
public interface DebugEnvironmentActivityInjector {
    void injectDebugEnvironmentActivity(DebugEnvironmentActivity activity);
}
