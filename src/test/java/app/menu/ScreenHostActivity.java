package app.menu;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalbedor.clubtimmisa.app.fragment.base.AppClients;
import com.dalbedor.clubtimmisa.app.fragment.base.ContainerTestActivity;
import com.dalbedor.clubtimmisa.app.fragment.base.ScreenActivityComponent;

import auth.AuthRepository;

import config.AppConfig;

import contact.ContactHelpFragment;
import contact.ContactHelpFragmentInjector;
import contact.ContactOptionsFragment;
import contact.ContactOptionsFragmentInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;


/**
 * The main activity's part for the menu and contact screens: a fragment container and the
 * fragment component that injects them the way AppComponent does (config and the auth repository
 * of the app, against the configured servers).
 */
public class ScreenHostActivity extends ContainerTestActivity implements GeneratedComponentManager<Object> {
    private final Object component = new ScreenActivityComponent<>(ScreenComponent::new);
    private AppClients clients;

    @Override
    public Object generatedComponent() {
        return component;
    }

    /** The app's clients (AuthRepositoryImpl with the app's token and public APIs, and the member's API). */
    public AppClients clients() {
        if (clients == null) {
            clients = new AppClients(getApplication());
        }
        return clients;
    }

    /** The app's auth repository. */
    public AuthRepository authRepository() {
        return clients().auth;
    }

    /** The application's part of the component: only the flags Hilt's fragments read (use with @Config(application = App.class)). */
    public static class App extends android.app.Application implements GeneratedComponentManager<Object> {
        private final Object component = new AppPart();

        @Override
        public Object generatedComponent() {
            return component;
        }
    }

    static final class AppPart implements GeneratedComponent, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {
        @Override
        public java.util.Set<Boolean> getDisableFragmentGetContextFix() {
            return java.util.Collections.emptySet();
        }
    }

    /** AppComponent's injections of these screens (analytics aside). */
    final class ScreenComponent implements FragmentComponent, ViewComponent, GeneratedComponent,
            FragmentInjector, ContactHelpFragmentInjector, ContactOptionsFragmentInjector {
        @Override
        public void inject(MenuFragment fragment) {
            FragmentFieldInjectors.injectConfig(fragment, new AppConfig(getApplication()));
            FragmentFieldInjectors.injectAuthRepository(fragment, authRepository());
        }

        @Override
        public void inject(ContactHelpFragment fragment) {
        }

        @Override
        public void inject(ContactOptionsFragment fragment) {
        }
    }
}
