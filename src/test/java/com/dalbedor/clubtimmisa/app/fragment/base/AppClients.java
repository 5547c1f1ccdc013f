package com.dalbedor.clubtimmisa.app.fragment.base;

import android.app.Application;
import android.content.SharedPreferences;

import app.api.TokenApi;
import app.api.TravelApi;
import app.api.UserApi;
import app.di.AuthenticatedHttpClientProvider;
import app.di.DateTimeAdapterProvider;
import app.di.GsonProvider;
import app.di.LocalDateAdapterProvider;
import app.di.PublicApiProvider;
import app.di.PublicHttpClientProvider;
import app.di.SharedPreferencesProvider;
import app.di.TokenApiProvider;
import app.di.TokenHttpClientProvider;
import app.di.UserApiProvider;
import app.di.UtcDateTimeAdapterProvider;
import app.push.DeviceTokenRegistrar;
import app.scheduler.AppSchedulerProvider;

import auth.AuthRepository;
import auth.AuthRepositoryImpl;
import auth.TokenAuthInterceptor;
import auth.TokenStoreImpl;

import com.google.gson.Gson;

import config.AppConfig;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import org.robolectric.shadows.ShadowLooper;

/**
 * The app's clients as AppComponent provides them, for test hosts that wire screens by hand:
 * settings, Gson, preferences, schedulers, the public API, the auth repository (with no device
 * token to register) and the member's authenticated API, all on the configured servers.
 */
public final class AppClients {
    public final AppConfig config;
    public final SharedPreferences preferences;
    public final AppSchedulerProvider schedulers = new AppSchedulerProvider();
    public final UserApi publicApi;
    public final AuthRepository auth;
    public final TravelApi travelApi;

    public AppClients(Application app) {
        config = new AppConfig(app);
        Gson gson = GsonProvider.provideGson(DateTimeAdapterProvider.provideAdapter(),
                UtcDateTimeAdapterProvider.provideAdapter(), LocalDateAdapterProvider.provideAdapter());
        preferences = SharedPreferencesProvider.provideSharedPreferences(app);
        TokenApi tokenApi = TokenApiProvider.provideTokenApi(config, TokenHttpClientProvider.provideHttpClient(config), gson);
        publicApi = PublicApiProvider.providePublicApi(config, PublicHttpClientProvider.provideHttpClient(config), gson);
        TokenStoreImpl tokenStore = new TokenStoreImpl(config, tokenApi, preferences);
        auth = new AuthRepositoryImpl(config, tokenApi, publicApi, tokenStore, new NoDeviceToken(), schedulers);
        travelApi = UserApiProvider.provideUserApi(config,
                AuthenticatedHttpClientProvider.provideHttpClient(config, new TokenAuthInterceptor(tokenStore, auth)), gson);
    }

    /** The member logged in, as LoginFragment leaves it; the result arrives on the main looper, which is idled until then. */
    public void logIn(String email, String password) throws InterruptedException {
        TestObserver<Void> login = auth.logIn(email, password).test();
        for (int i = 0; i < 500 && login.completions() == 0 && login.errorCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        login.assertComplete();
    }

    private static final class NoDeviceToken implements DeviceTokenRegistrar {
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
}
