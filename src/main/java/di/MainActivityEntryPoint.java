package di;

import com.dalbedor.clubtimmisa.app.activity.MainActivity;

/** Injects MainActivity; implemented by the activity component (app.di2.AppActivityComponent). */
public interface MainActivityEntryPoint {
    void injectMainActivity(MainActivity activity);
}
