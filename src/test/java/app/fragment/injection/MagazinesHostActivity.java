package app.fragment.injection;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.content.MagazineRepository;
import app.content.TravelRepository;
import app.content.UserRepository;
import app.di.TravelDaoProvider;
import app.di.UserDaoProvider;
import app.di.UserDatabaseProvider;
import app.magazines.MagazineFragmentInjector;
import app.menu.ScreenHostActivity;
import app.network.NetworkChangeReceiver;

import apx.document.APXDocumentManager;


import com.dalbedor.clubtimmisa.app.fragment.base.AppClients;
import com.dalbedor.clubtimmisa.app.fragment.base.ScreenActivityComponent;
import com.dalbedor.clubtimmisa.data.CTUserDatabase;
import com.dalbedor.clubtimmisa.viewmodel.implementation.MagazineViewModel;


import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The main activity's part around the magazines tab, wired as AppComponent wires it but by hand:
 * the fragment component that injects MagazinesFragment and its MagazineFragment pages (the
 * connectivity monitor), and the activity's MagazineViewModel over the real content SDK, clients,
 * database and log-in (all on the stand-in server at the configured port). Use with
 * @Config(application = ScreenHostActivity.App.class).
 */
public class MagazinesHostActivity extends ScreenHostActivity {
    private final Object component = new ScreenActivityComponent<>(MagazinesComponent::new);
    private NetworkChangeReceiver connectivity;
    private MagazineViewModel magazineViewModel;

    @Override
    public Object generatedComponent() {
        return component;
    }

    /** The member logged in, as LoginFragment leaves it. */
    void logIn(String email, String password) throws InterruptedException {
        clients().logIn(email, password);
    }

    private NetworkChangeReceiver connectivity() {
        if (connectivity == null) {
            connectivity = new NetworkChangeReceiver(getApplication());
        }
        return connectivity;
    }

    private MagazineViewModel magazineViewModel() {
        if (magazineViewModel == null) {
            Application app = getApplication();
            AppClients clients = clients();
            CTUserDatabase database = UserDatabaseProvider.provideDatabase(app);
            APXDocumentManager magazines = new APXDocumentManager(app, clients.config);
            UserRepository users = new UserRepository(clients.travelApi, UserDaoProvider.provideUserDao(database), clients.schedulers, clients.preferences);
            magazineViewModel = new MagazineViewModel(clients.config, magazines, new MagazineRepository(magazines, users),
                    new TravelRepository(clients.travelApi, TravelDaoProvider.provideTravelDao(database), clients.schedulers, clients.preferences),
                    connectivity(), clients.schedulers);
        }
        return magazineViewModel;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) magazineViewModel();
            }
        };
    }

    /** AppComponent's injections of the magazine screens (analytics aside). */
    final class MagazinesComponent implements FragmentComponent, ViewComponent, GeneratedComponent, MagazinesInjector, ItemInjector {
        @Override
        public void injectMagazines(MagazinesFragment injectable) {
        }

        @Override
        public void injectItem(MagazineFragment injectable) {
            MagazineFragmentInjector.injectConnectivityMonitor(injectable, connectivity());
        }
    }
}
