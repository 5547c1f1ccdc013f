package app.travels;

import android.app.Application;
import android.content.SharedPreferences;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.api.TokenApi;
import app.api.TravelApi;
import app.api.UserApi;
import app.content.AdvantagesSource;
import app.content.TravelRepository;
import app.content.UserRepository;
import app.di.BoardingPassDaoProvider;
import app.di.AuthenticatedHttpClientProvider;
import app.di.DateTimeAdapterProvider;
import app.di.GsonProvider;
import app.di.LocalDateAdapterProvider;
import app.di.PublicApiProvider;
import app.di.PublicHttpClientProvider;
import app.di.SharedPreferencesProvider;
import app.di.TokenApiProvider;
import app.di.TokenHttpClientProvider;
import app.di.TravelDaoProvider;
import app.di.UserApiProvider;
import app.di.UserDaoProvider;
import app.di.UserDatabaseProvider;
import app.di.UtcDateTimeAdapterProvider;
import app.network.NetworkChangeReceiver;
import app.push.DeviceTokenRegistrar;
import app.codes.BarcodeGenerator;
import app.injection.BoardingPassViewInjector;
import app.scheduler.AppSchedulerProvider;

import auth.AuthRepository;
import auth.AuthRepositoryImpl;
import auth.TokenAuthInterceptor;
import auth.TokenStoreImpl;

import com.dalbedor.clubtimmisa.app.fragment.base.ContainerTestActivity;
import com.dalbedor.clubtimmisa.app.fragment.base.ScreenActivityComponent;
import com.dalbedor.clubtimmisa.data.CTUserDatabase;
import com.dalbedor.clubtimmisa.app.widget.travels.BoardingPassView;
import com.dalbedor.clubtimmisa.viewmodel.implementation.UserViewModel;
import com.dalbedor.clubtimmisa.viewmodel.implementation.BoardingPassHistoryViewModel;
import com.google.gson.Gson;

import config.AppConfig;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

import io.reactivex.Completable;
import io.reactivex.Single;

import okhttp3.OkHttpClient;

/**
 * The app's part around the travel screens, wired as AppComponent wires it but by hand: the
 * application and activity components Hilt's fragments look up, the fragment injection, and the
 * activity's UserViewModel over the real clients, database and log-in (all on the stand-in server
 * at the configured port).
 */
final class TravelsHost {
    private TravelsHost() {
    }

    /** The application's part of the component: the flags Hilt's fragments read. */
    public static class App extends Application implements GeneratedComponentManager<Object> {
        private final Object component = new AppPart();

        @Override
        public Object generatedComponent() {
            return component;
        }
    }

    static final class AppPart implements GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
        @Override
        public java.util.Set<Boolean> getDisableFragmentGetContextFix() {
            return java.util.Collections.emptySet();
        }
    }

    /** The main activity's part: a fragment container, components, and the activity's view models. */
    public static class HostActivity extends ContainerTestActivity implements GeneratedComponentManager<Object> {
        private final Object component = new ScreenActivityComponent<>(ScreenPart::new);
        AuthRepository auth;
        private UserViewModel userViewModel;

        @Override
        public Object generatedComponent() {
            return component;
        }

        /** The member logged in, as LoginFragment leaves it. */
        void logIn(String email, String password) throws InterruptedException {
            graph();
            // The result is delivered on the main looper, so it is idled here until it arrives.
            io.reactivex.observers.TestObserver<Void> login = auth.logIn(email, password).test();
            for (int i = 0; i < 500 && login.completions() == 0 && login.errorCount() == 0; i++) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            login.assertComplete();
        }

        private void graph() {
            if (auth != null) {
                return;
            }
            Application app = getApplication();
            AppConfig config = new AppConfig(app);
            Gson gson = GsonProvider.provideGson(DateTimeAdapterProvider.provideAdapter(),
                    UtcDateTimeAdapterProvider.provideAdapter(), LocalDateAdapterProvider.provideAdapter());
            SharedPreferences preferences = SharedPreferencesProvider.provideSharedPreferences(app);
            AppSchedulerProvider schedulers = new AppSchedulerProvider();
            TokenApi tokenApi = TokenApiProvider.provideTokenApi(config, TokenHttpClientProvider.provideHttpClient(config), gson);
            UserApi publicApi = PublicApiProvider.providePublicApi(config, PublicHttpClientProvider.provideHttpClient(config), gson);
            TokenStoreImpl tokenStore = new TokenStoreImpl(config, tokenApi, preferences);
            auth = new AuthRepositoryImpl(config, tokenApi, publicApi, tokenStore, new NoDeviceToken(), schedulers);
            OkHttpClient client = AuthenticatedHttpClientProvider.provideHttpClient(config, new TokenAuthInterceptor(tokenStore, auth));
            TravelApi travelApi = UserApiProvider.provideUserApi(config, client, gson);
            CTUserDatabase database = UserDatabaseProvider.provideDatabase(app);
            userViewModel = new UserViewModel(travelApi,
                    new UserRepository(travelApi, UserDaoProvider.provideUserDao(database), schedulers, preferences),
                    new TravelRepository(travelApi, TravelDaoProvider.provideTravelDao(database), schedulers, preferences),
                    new AdvantagesSource(), new NetworkChangeReceiver(app), auth, schedulers);
        }

        @NonNull
        @Override
        public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
            return new ViewModelProvider.Factory() {
                @NonNull
                @Override
                @SuppressWarnings("unchecked")
                public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                    graph();
                    return (T) userViewModel;
                }
            };
        }
    }

    static final class NoDeviceToken implements DeviceTokenRegistrar {
        @Override
        public Single<String> observeToken() {
            return Single.never();
        }

        @Override
        public void registerToken(String token) {
        }

        @Override
        public Completable createRegistration() {
            return Completable.complete();
        }
    }

    /** Injects the travel screens the way AppComponent's fragment component does. */
    static final class ScreenPart implements FragmentComponent, ViewComponent, GeneratedComponent, TravelsAttachListener,
            AddReservationFragment_GeneratedInjector, AddTravelFragment_GeneratedInjector, AddTravelCloseFragment_GeneratedInjector,
            TravelsFragmentCallback, BoardingPassHistoryInjector, BoardingPassViewInjector, DefaultViewModelFactories.FragmentEntryPoint {
        @Override
        public void onTravelsReady(TravelsFragment fragment) {
        }

        @Override
        public void inject(BoardingPassHistoryFragment fragment) {
            ConfigInjector.injectConfig(fragment, new AppConfig(fragment.requireContext().getApplicationContext()));
        }

        @Override
        public void injectBoardingPassView(BoardingPassView view) {
            app.widget.BoardingPassViewInjector.injectBarcodeGenerator(view, new BarcodeGenerator(new AppSchedulerProvider()));
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                    java.util.Collections.singleton(BoardingPassHistoryViewModel.class.getName()), new ViewModelPart());
        }

        @Override
        public void attach(TravelsFragment2 fragment) {
            TravelsConfigInjector.inject(fragment, new AppConfig(fragment.requireContext().getApplicationContext()));
        }

        @Override
        public void inject(AddReservationFragment fragment) {
        }

        @Override
        public void inject(AddReservationFragment.AddTravelFragment fragment) {
        }

        @Override
        public void inject(AddReservationFragment.AddTravelCloseFragment fragment) {
        }
    }
    /** The view model component's part: the fragments' own Hilt view models over the app's database. */
    static final class ViewModelPart implements ViewModelComponentBuilder, ViewModelComponent, GeneratedComponent,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            return this;
        }

        @Override
        public ViewModelComponent build() {
            return this;
        }

        @Override
        public java.util.Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
            return java.util.Collections.singletonMap(BoardingPassHistoryViewModel.class.getName(),
                    () -> new BoardingPassHistoryViewModel(BoardingPassDaoProvider.provideBoardingPassDao(
                            UserDatabaseProvider.provideDatabase(org.robolectric.RuntimeEnvironment.getApplication())),
                            new AppSchedulerProvider()));
        }

        @Override
        public java.util.Map<String, Object> getHiltViewModelAssistedMap() {
            return java.util.Collections.emptyMap();
        }
    }
}
