package app.fragment.injection;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.api.TravelApi;
import app.content.MagazineRepository;
import app.content.TravelRepository;
import app.content.UserRepository;
import app.di.AuthenticatedHttpClientProvider;
import app.di.DateTimeAdapterProvider;
import app.di.GsonProvider;
import app.di.LocalDateAdapterProvider;
import app.di.SharedPreferencesProvider;
import app.di.TokenApiProvider;
import app.di.TokenHttpClientProvider;
import app.di.TravelDaoProvider;
import app.di.UserApiProvider;
import app.di.UserDaoProvider;
import app.di.UserDatabaseProvider;
import app.di.UtcDateTimeAdapterProvider;
import app.magazines.MagazineFragmentInjector;
import app.menu.ScreenHostActivity;
import app.network.NetworkChangeReceiver;
import app.scheduler.AppSchedulerProvider;

import apx.document.APXDocumentManager;

import auth.TokenAuthInterceptor;
import auth.TokenStoreImpl;

import com.dalbedor.clubtimmisa.app.fragment.base.ScreenActivityComponent;
import com.dalbedor.clubtimmisa.data.CTUserDatabase;
import com.dalbedor.clubtimmisa.viewmodel.implementation.MagazineViewModel;
import com.google.gson.Gson;

import config.AppConfig;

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
        io.reactivex.observers.TestObserver<Void> login = authRepository().logIn(email, password).test();
        for (int i = 0; i < 500 && login.completions() == 0 && login.errorCount() == 0; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        login.assertComplete();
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
            AppConfig config = new AppConfig(app);
            Gson gson = GsonProvider.provideGson(DateTimeAdapterProvider.provideAdapter(),
                    UtcDateTimeAdapterProvider.provideAdapter(), LocalDateAdapterProvider.provideAdapter());
            SharedPreferences preferences = SharedPreferencesProvider.provideSharedPreferences(app);
            AppSchedulerProvider schedulers = new AppSchedulerProvider();
            TokenStoreImpl tokenStore = new TokenStoreImpl(config,
                    TokenApiProvider.provideTokenApi(config, TokenHttpClientProvider.provideHttpClient(config), gson), preferences);
            TravelApi travelApi = UserApiProvider.provideUserApi(config,
                    AuthenticatedHttpClientProvider.provideHttpClient(config, new TokenAuthInterceptor(tokenStore, authRepository())), gson);
            CTUserDatabase database = UserDatabaseProvider.provideDatabase(app);
            APXDocumentManager magazines = new APXDocumentManager(app, config);
            UserRepository users = new UserRepository(travelApi, UserDaoProvider.provideUserDao(database), schedulers, preferences);
            magazineViewModel = new MagazineViewModel(config, magazines, new MagazineRepository(magazines, users),
                    new TravelRepository(travelApi, TravelDaoProvider.provideTravelDao(database), schedulers, preferences),
                    connectivity(), schedulers);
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
