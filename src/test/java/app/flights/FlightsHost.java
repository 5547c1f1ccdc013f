package app.flights;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.api.TokenApi;
import app.api.TravelApi;
import app.api.UserApi;
import app.content.FlightSubscriptionRepository;
import app.content.FlightsSource;
import app.di.AuthenticatedHttpClientProvider;
import app.di.DateTimeAdapterProvider;
import app.di.GsonProvider;
import app.di.LocalDateAdapterProvider;
import app.di.MessageDaoProvider;
import app.di.PublicApiProvider;
import app.di.PublicHttpClientProvider;
import app.di.SharedPreferencesProvider;
import app.di.TokenApiProvider;
import app.di.TokenHttpClientProvider;
import app.di.UserApiProvider;
import app.di.UserDatabaseProvider;
import app.di.UtcDateTimeAdapterProvider;
import app.push.DeviceTokenRegistrar;
import app.scheduler.AppSchedulerProvider;

import auth.AuthRepository;
import auth.AuthRepositoryImpl;
import auth.TokenAuthInterceptor;
import auth.TokenStoreImpl;

import com.dalbedor.clubtimmisa.app.fragment.base.ContainerTestActivity;
import com.dalbedor.clubtimmisa.app.fragment.base.ScreenActivityComponent;
import com.dalbedor.clubtimmisa.service.push.NotificationHandler;
import com.dalbedor.clubtimmisa.viewmodel.implementation.FlightsViewModel;
import com.dalbedor.clubtimmisa.viewmodel.implementation.MessagesViewModel;
import com.google.gson.Gson;

import config.AppConfig;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

import io.reactivex.Completable;
import io.reactivex.Single;

import okhttp3.OkHttpClient;

/**
 * The main activity's part around the flight screens, wired as AppComponent wires it but by hand:
 * a fragment container, the fragment component that injects the flight pages, and the activity's
 * FlightsViewModel and MessagesViewModel over the real clients, database and log-in (all on the
 * stand-in server at the configured port). Use with @Config(application = app.menu.ScreenHostActivity.App.class).
 */
public class FlightsHost extends ContainerTestActivity implements GeneratedComponentManager<Object> {
    private final Object component = new ScreenActivityComponent<>(ScreenPart::new);
    private AuthRepository auth;
    private FlightsViewModel flightsViewModel;
    private MessagesViewModel messagesViewModel;

    @Override
    public Object generatedComponent() {
        return component;
    }

    /** The member logged in, as LoginFragment leaves it. */
    public void logIn(String email, String password) throws InterruptedException {
        graph();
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
        flightsViewModel = new FlightsViewModel(travelApi, new FlightsSource(publicApi),
                new FlightSubscriptionRepository(travelApi), preferences, schedulers);
        messagesViewModel = new MessagesViewModel(MessageDaoProvider.provideMessageDao(UserDatabaseProvider.provideDatabase(app)),
                new NotificationHandler(app), schedulers);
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
                if (modelClass == FlightsViewModel.class) {
                    return (T) flightsViewModel;
                }
                if (modelClass == MessagesViewModel.class) {
                    return (T) messagesViewModel;
                }
                throw new IllegalArgumentException(modelClass.getName());
            }
        };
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

    /** Injects the flight screens the way AppComponent's fragment component does (analytics aside). */
    static final class ScreenPart implements FragmentComponent, ViewComponent, GeneratedComponent,
            FlightsPageListener, FragmentInjector, FragmentInjector2, FlightsInjector {
        @Override
        public void onPageAction(FlightsFragment2 fragment) {
        }

        @Override
        public void inject(flights.FlightsPageFragment fragment) {
        }

        @Override
        public void inject(FlightSearchFragment fragment) {
            FlightSearchBinder.injectConfig(fragment, new AppConfig(fragment.requireContext().getApplicationContext()));
        }

        @Override
        public void inject(FlightsFragment fragment) {
            FragmentConfigs.setConfig(fragment, new AppConfig(fragment.requireContext().getApplicationContext()));
        }
    }
}
