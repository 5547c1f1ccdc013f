package com.dalbedor.clubtimmisa.service.push;

import android.app.Application;
import android.app.Service;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.api.TokenApi;
import app.api.TravelApi;
import app.api.UserApi;
import app.checkin.PushBoardingPassDao;
import app.di.AppConfigProvider;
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
import app.push.DeviceTokenManager;
import app.push.DismissReceiverFieldInjector;
import app.push.DismissReceiverInjector;
import app.push.MessageReceiver;
import app.push.MessagingServiceFieldInjector;
import app.push.MessagingServiceInjector;
import app.scheduler.AppSchedulerProvider;
import auth.AuthRepositoryImpl;
import auth.TokenAuthInterceptor;
import auth.TokenStoreImpl;
import com.dalbedor.clubtimmisa.data.CTUserDatabase;
import config.AppConfig;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The push classes wired the way AppComponent wires them (one database, schedulers, preferences,
 * AuthRepository and DeviceTokenManager joined through Lazy handles, one NotificationHandler and
 * MessageReceiver), behind an Application that Hilt's component managers accept, so that
 * MessagingService.onCreate and NotificationDismissReceiver.onReceive inject themselves through
 * MessagingServiceInjector and DismissReceiverInjector as in the app.
 */
public class PushTestApplication extends Application implements GeneratedComponentManager<Object> {
    private Component component;

    @Override
    public void onCreate() {
        super.onCreate();
        component = new Component();
    }

    @Override
    public Object generatedComponent() {
        return component;
    }

    public Component component() {
        return component;
    }

    public final class Component implements GeneratedComponent, DismissReceiverInjector,
            ServiceComponentManager.ServiceComponentBuilderEntryPoint {
        final AppConfig config = AppConfigProvider.provideAppConfig(PushTestApplication.this);
        final AppSchedulerProvider schedulers = new AppSchedulerProvider();
        final SharedPreferences preferences = SharedPreferencesProvider.provideSharedPreferences(PushTestApplication.this);
        final Gson gson = GsonProvider.provideGson(DateTimeAdapterProvider.provideAdapter(),
                UtcDateTimeAdapterProvider.provideAdapter(), LocalDateAdapterProvider.provideAdapter());
        final TokenApi tokenApi = TokenApiProvider.provideTokenApi(config, TokenHttpClientProvider.provideHttpClient(config), gson);
        final UserApi publicApi = PublicApiProvider.providePublicApi(config, PublicHttpClientProvider.provideHttpClient(config), gson);
        final TokenStoreImpl tokenStore = new TokenStoreImpl(config, tokenApi, preferences);
        private TravelApi travelApi;
        final DeviceTokenManager deviceTokenManager = new DeviceTokenManager(this::travelApi, this::authRepository, preferences);
        final AuthRepositoryImpl authRepository = new AuthRepositoryImpl(config, tokenApi, publicApi, tokenStore,
                deviceTokenManager, schedulers);
        private CTUserDatabase database;
        private NotificationHandler notificationHandler;
        final MessageReceiver messageReceiver = new MessageReceiver();

        AuthRepositoryImpl authRepository() {
            return authRepository;
        }

        synchronized TravelApi travelApi() {
            if (travelApi == null) {
                travelApi = UserApiProvider.provideUserApi(config, AuthenticatedHttpClientProvider.provideHttpClient(config,
                        new TokenAuthInterceptor(tokenStore, authRepository)), gson);
            }
            return travelApi;
        }

        synchronized CTUserDatabase database() {
            if (database == null) {
                database = UserDatabaseProvider.provideDatabase(PushTestApplication.this);
            }
            return database;
        }

        PushBoardingPassDao messageDao() {
            return MessageDaoProvider.provideMessageDao(database());
        }

        synchronized NotificationHandler notificationHandler() {
            if (notificationHandler == null) {
                notificationHandler = new NotificationHandler(PushTestApplication.this);
            }
            return notificationHandler;
        }

        @Override
        public void injectNotificationDismissReceiver(NotificationDismissReceiver receiver) {
            DismissReceiverFieldInjector.injectMessageDao(receiver, messageDao());
            DismissReceiverFieldInjector.injectSchedulerProvider(receiver, schedulers);
        }

        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceComponentBuilder() {
                @Override
                public ServiceComponentBuilder service(Service service) {
                    return this;
                }

                @Override
                public ServiceComponent build() {
                    return new ServiceScope();
                }
            };
        }

        final class ServiceScope implements ServiceComponent, MessagingServiceInjector {
            @Override
            public void injectMessagingService(MessagingService service) {
                MessagingServiceFieldInjector.injectRegistrar(service, deviceTokenManager);
                MessagingServiceFieldInjector.injectNotificationHandler(service, notificationHandler());
                MessagingServiceFieldInjector.injectMessageDao(service, messageDao());
                MessagingServiceFieldInjector.injectSchedulerProvider(service, schedulers);
            }
        }
    }
}
