/*
 * Builds and wires the app's object graph using Dagger and Hilt runtime classes.
 * AppComponent.builder() takes the application context module and yields one AppComponentImpl,
 * which owns the app-wide singletons. From it, builder objects create nested scopes in a fixed
 * chain: retained activity, then activity, fragment and view-with-fragment, plus view, view-model
 * and service scopes. Each scope keeps references to its parents and reads bindings from them.
 * Singletons sit in DoubleCheck-wrapped providers filled once in initialize(), while unscoped
 * objects are rebuilt by private factory methods on every request. Injection entry points set each
 * instance's fields through static injector helpers, and view models come from id-switched
 * providers looked up by class name.
 */
package app.di2;

import analytics.Analytics;
import analytics.AnalyticsImpl;

import app.activities.LoginActivityInjector;
import app.activities.MainActivityInjector;

import app.advantages.AdvantagesFragment;

import app.api.CheckinApi;
import app.api.TravelApi;
import app.api.TokenApi;
import app.api.UserApi;

import app.base.BaseFragmentInjector;

import app.barcode.BarcodeFragment;
import app.barcode.FragmentFields;

import app.boarding.CheckinBoardingPassFragment;
import app.boarding.CheckinFragment;
import app.boarding.DepartureCountdownFragment;
import app.boarding.DepartureCountdownInjector;
import app.boarding.FrontPageFragment;
import app.boarding.FrontPageFragmentInjector;
import app.boarding.MessageFragment;
import app.boarding.PostTravelFragment;
import app.boarding.TravelButtonFragment;

import app.boardingpass.BoardingPassFragment;
import app.boardingpass.BoardingPassFragmentInjector;

import app.codes.BarcodeGenerator;

import app.content.AdvantagesSource;
import app.content.AirportDictionarySource;
import app.content.DictionarySource;
import app.content.FlightSubscriptionRepository;
import app.content.FlightsSource;
import app.content.MagazineRepository;
import app.content.TravelRepository;
import app.content.UserRepository;

import app.createuser.CreateUserFragment;
import app.createuser.CreateUserFragmentInjector;
import app.createuser.LoginFragment;
import app.createuser.LoginFragmentInjector;

import app.checkin.BoardingPassRepository;
import app.checkin.PushBoardingPassDao;
import app.checkin.TravelDao;
import app.checkin.UserDao;

import app.di.AppConfigProvider;
import app.di.AuthenticatedHttpClientProvider;
import app.di.BoardingPassDaoProvider;
import app.di.CheckinApiProvider;
import app.di.CheckinGsonProvider;
import app.di.CheckinHttpClientProvider;
import app.di.DateTimeAdapterProvider;
import app.di.DayMonthAdapterProvider;
import app.di.GsonProvider;
import app.di.LegacyDateTimeAdapterProvider;
import app.di.LocalDateAdapterProvider;
import app.di.LocalTimeAdapterProvider;
import app.di.MessageDaoProvider;
import app.di.PlainDateTimeAdapterProvider;
import app.di.PublicApiProvider;
import app.di.PublicHttpClientProvider;
import app.di.ResourcesProvider;
import app.di.SharedInstanceProvider;
import app.di.SharedPreferencesProvider;
import app.di.TokenApiProvider;
import app.di.TokenHttpClientProvider;
import app.di.TravelDaoProvider;
import app.di.UserApiProvider;
import app.di.UserDaoProvider;
import app.di.UserDatabaseProvider;
import app.di.UtcDateTimeAdapterProvider;

import app.dialog.DialogController;

import apx.document.APXDocumentManager;

import app.flights.FlightsFragment2;
import flights.FlightsPageFragment;
import app.flights.FlightSearchBinder;
import app.flights.FlightSearchFragment;
import app.flights.FlightsFragment;
import app.flights.FragmentConfigs;

import com.selrarel.languagecenter.LanguageCenter;

import app.fragment.injection.MagazineFragment;
import app.magazines.MagazineFragmentInjector;
import app.fragment.injection.MagazinesFragment;

import app.menu.AboutFragment;
import app.menu.AboutFragmentBindings;
import app.menu.FragmentFieldInjectors;
import app.menu.MenuFragment;

import app.network.ConnectivityMonitor;
import app.network.NetworkChangeReceiver;

import app.profile.DeleteAccountFragment;
import app.profile.DeleteAccountMembersInjector;
import app.profile.ProfileEditAttacher;
import app.profile.ProfileFragment;
import app.profile.ResetPasswordFragment;

import app.push.DeviceTokenManager;
import app.push.DeviceTokenRegistrar;
import app.push.DismissReceiverFieldInjector;
import app.push.MessageReceiver;
import app.push.MessagingServiceFieldInjector;

import app.scheduler.AppSchedulerProvider;
import scheduler.SchedulerProvider;

import app.travels.AddReservationFragment;
import app.travels.BoardingPassHistoryFragment;
import app.travels.ConfigInjector;
import app.travels.TravelsFragment2;
import app.travels.TravelListFragment;
import app.travels.TravelsConfigInjector;
import app.travels.TravelsFragment;

import app.viewmodel2.BoardingPassHistoryViewModelLookup;
import app.viewmodel2.CheckinViewModelLookup;
import app.viewmodel2.DeleteAccountUseCaseLookup;
import app.viewmodel2.DictionaryViewModelLookup;
import app.viewmodel2.FlightsViewModelLookup;
import app.viewmodel2.MagazineViewModelLookup;
import app.viewmodel2.MessagesViewModelLookup;
import app.viewmodel2.ResetPasswordUseCaseLookup;
import app.viewmodel2.UserViewModelLookup;

import app.widget.BoardingPassViewInjector;

import auth.AuthRepository;
import auth.AuthRepositoryImpl;
import auth.TokenAuthInterceptor;
import auth.TokenStore;
import auth.TokenStoreImpl;

import config.AppConfig;

import contact.ContactHelpFragment;
import contact.ContactOptionsFragment;

import okhttp3.OkHttpClient;

import com.dalbedor.clubtimmisa.app.CTApplication;
import com.dalbedor.clubtimmisa.app.activity.DebugEnvironmentActivity;
import com.dalbedor.clubtimmisa.app.activity.DebugEnvironmentFields;
import com.dalbedor.clubtimmisa.app.activity.LoginActivity;
import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.fragment.book.BookFragment;
import com.dalbedor.clubtimmisa.app.widget.travels.BoardingPassView;
import com.dalbedor.clubtimmisa.data.CTUserDatabase;
import com.dalbedor.clubtimmisa.service.push.MessagingService;
import com.dalbedor.clubtimmisa.service.push.NotificationDismissReceiver;
import com.dalbedor.clubtimmisa.service.push.NotificationHandler;
import com.dalbedor.clubtimmisa.viewmodel.implementation.BoardingPassHistoryViewModel;
import com.dalbedor.clubtimmisa.viewmodel.implementation.CheckinViewModel;
import com.dalbedor.clubtimmisa.viewmodel.implementation.DeleteAccountUseCase;
import com.dalbedor.clubtimmisa.viewmodel.implementation.DictionaryViewModel;
import com.dalbedor.clubtimmisa.viewmodel.implementation.FlightsViewModel;
import com.dalbedor.clubtimmisa.viewmodel.implementation.MagazineViewModel;
import com.dalbedor.clubtimmisa.viewmodel.implementation.MessagesViewModel;
import com.dalbedor.clubtimmisa.viewmodel.implementation.ResetPasswordUseCase;
import com.dalbedor.clubtimmisa.viewmodel.implementation.UserViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import java.util.Map;
import java.util.Set;

/**
 * Holds only the static entry point and the nested implementations. Callers obtain the graph
 * through builder() and then Builder.build(), which returns the AppSingletonComponent type rather
 * than this class.
 */
public abstract class AppComponent {
    /**
     * Returns a fresh Builder on each call and caches nothing, so two builders produce two
     * separate graphs with separate singletons.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the one required ApplicationContextModule. The context it wraps is the source of
     * every Context handed to singletons such as AppConfig, the database, shared preferences,
     * resources and the network receiver.
     */
    public static final class Builder {
        /**
         * Stays null until applicationModule(...) is called, and build() refuses to proceed in
         * that state.
         */
        private ApplicationContextModule applicationModule;

        private Builder() {
        }

        /**
         * Rejects null at once through checkNotNull, which throws NullPointerException. A second
         * call replaces the stored module, and the method returns this so calls can be chained.
         */
        public Builder applicationModule(ApplicationContextModule module) {
            this.applicationModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Throws IllegalStateException naming ApplicationContextModule when applicationModule(...)
         * was never called. Otherwise every call creates a new AppComponentImpl, so calling
         * build() twice yields two independent sets of singletons over the same module.
         */
        public AppSingletonComponent build() {
            Preconditions.checkBuilderRequirement(this.applicationModule, ApplicationContextModule.class);
            return new AppComponentImpl(this.applicationModule);
        }
    }

    /**
     * Application-level scope. The Provider fields hold the singleton bindings. Private methods
     * that return new objects are unscoped: they build a fresh instance per call and pull their
     * dependencies from those fields. Every child scope keeps a reference to this instance as its
     * component field.
     */
    private static final class AppComponentImpl extends AppSingletonComponent {
        private final ApplicationContextModule applicationModule;
        /**
         * Passed to SingletonProvider and to the child builders so they can read this component's
         * provider fields and call its private factory methods.
         */
        private final AppComponentImpl self = this;
        /**
         * All provider fields are assigned only in initialize() and are still null before the
         * constructor finishes, so no get() may run before construction completes.
         */
        private Provider appConfigProvider;
        /**
         * Cached holder of the single CTUserDatabase. The DAO methods below each derive their DAO
         * from it on every call.
         */
        private Provider userDatabaseProvider;
        private Provider appSchedulerProvider;
        private Provider schedulerProvider;
        private Provider tokenApiProvider;
        private Provider publicApiProvider;
        private Provider sharedPreferencesProvider;
        private Provider tokenStoreImplProvider;
        private Provider tokenStoreProvider;
        private Provider authRepositoryProvider;
        private Provider userApiProvider;
        private Provider deviceTokenManagerProvider;
        private Provider deviceTokenRegistrarProvider;
        private Provider authRepositoryImplProvider;
        /**
         * Analytics, language center, message receiver, connectivity monitor, check-in API,
         * resources and notification handler are leaf singletons. Apart from the check-in API,
         * none of them depends on another binding of this component.
         */
        private Provider analyticsProvider;
        private Provider languageCenterProvider;
        private Provider messageReceiverProvider;
        private Provider networkChangeReceiverProvider;
        private Provider connectivityMonitorProvider;
        private Provider checkinApiProvider;
        private Provider resourcesProvider;
        private Provider notificationHandlerProvider;

        /**
         * Stores the module before initialize(). The providers created there read
         * component.applicationModule only when get() runs, but that field must already be set by
         * then.
         */
        private AppComponentImpl(ApplicationContextModule applicationModule) {
            this.applicationModule = applicationModule;
            this.initialize(applicationModule);
        }

        /**
         * Unscoped: each call builds a new repository with its own APXDocumentManager and
         * UserRepository. The database, API, scheduler and preferences beneath them are the shared
         * singletons.
         */
        private MagazineRepository magazineRepository() {
            return new MagazineRepository(apxDocumentManager(), userRepository());
        }

        /**
         * Unscoped: each call makes a new manager from the application Context and the singleton
         * AppConfig. Creating it forces AppConfig to be built if it does not exist yet.
         */
        private APXDocumentManager apxDocumentManager() {
            return new APXDocumentManager(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule), (AppConfig) appConfigProvider.get());
        }

        /**
         * Wraps the singleton from publicApiProvider, the id 5 binding built on
         * publicHttpClient(). The source object is new per call, but every source shares that one
         * API object.
         */
        private AirportDictionarySource airportDictionarySource() {
            return new AirportDictionarySource((UserApi) publicApiProvider.get());
        }

        /**
         * Calls BoardingPassDaoProvider again on each call with the single CTUserDatabase. Whether
         * the returned DAO is shared depends on that provider; this method does not cache it.
         */
        private BoardingPassRepository boardingPassDao() {
            return BoardingPassDaoProvider.provideBoardingPassDao((CTUserDatabase) userDatabaseProvider.get());
        }

        /**
         * Same pattern as airportDictionarySource(): a new source per call over the shared public
         * API.
         */
        private DictionarySource dictionarySource() {
            return new DictionarySource((UserApi) publicApiProvider.get());
        }

        /**
         * Also on the public API. FlightsViewModel pairs it with flightSubscriptionRepository(),
         * which uses the authenticated API instead.
         */
        private FlightsSource flightsSource() {
            return new FlightsSource((UserApi) publicApiProvider.get());
        }

        /**
         * Uses userApiProvider, the id 9 binding whose HTTP client carries TokenAuthInterceptor,
         * unlike the public API used by the sources above.
         */
        private FlightSubscriptionRepository flightSubscriptionRepository() {
            return new FlightSubscriptionRepository((TravelApi) userApiProvider.get());
        }

        /**
         * Order matters only where a provider is wrapped or wired at this point.
         * schedulerProvider, tokenStoreProvider, deviceTokenRegistrarProvider and
         * connectivityMonitorProvider each wrap the field assigned just before them, and
         * authRepositoryProvider must receive its delegate before any get(). The SingletonProvider
         * ids only choose a switch case and are read when get() runs, so they need not follow
         * assignment order: id 7 is assigned before id 6, and id 3 after id 9.
         */
        private void initialize(ApplicationContextModule applicationModule) {
            // DoubleCheck.provider caches the first result using double-checked locking. AppConfig
            // is therefore built on first use, and later calls, including concurrent first calls,
            // return that same object.
            appConfigProvider = DoubleCheck.provider(new SingletonProvider(self, 0));
            userDatabaseProvider = DoubleCheck.provider(new SingletonProvider(self, 1));
            // Left uncached on purpose. Only schedulerProvider below caches it, and every consumer
            // in this file reads schedulerProvider, so all of them share one AppSchedulerProvider.
            appSchedulerProvider = new SingletonProvider(self, 2);
            schedulerProvider = DoubleCheck.provider(appSchedulerProvider);
            // Token API (id 4) and public API (id 5) are each cached. Their first get() also
            // builds AppConfig, one OkHttpClient and one Gson.
            tokenApiProvider = DoubleCheck.provider(new SingletonProvider(self, 4));
            publicApiProvider = DoubleCheck.provider(new SingletonProvider(self, 5));
            // Shared preferences are needed by the token store, the device token manager, the
            // repositories and FlightsViewModel. Caching keeps them all on one SharedPreferences
            // object.
            sharedPreferencesProvider = DoubleCheck.provider(new SingletonProvider(self, 7));
            // Same pairing as the scheduler: this raw provider is read only by tokenStoreProvider,
            // which caches the TokenStoreImpl.
            tokenStoreImplProvider = new SingletonProvider(self, 6);
            tokenStoreProvider = DoubleCheck.provider(tokenStoreImplProvider);
            // The auth repository and the device token registrar depend on each other.
            authRepositoryProvider = new DelegateFactory();
            // The user API (id 9) reaches authRepositoryProvider through authenticatedHttpClient()
            // and tokenAuthInterceptor(). It therefore also resolves through the delegate set a
            // few lines below, which works because get() is only called after initialize()
            // returns.
            userApiProvider = DoubleCheck.provider(new SingletonProvider(self, 9));
            // DeviceTokenManager (id 8) is given DoubleCheck.lazy handles to the user API and the
            // auth repository rather than the objects themselves. This lets AuthRepositoryImpl (id
            // 3) ask for the registrar directly while the registrar holds only a deferred
            // reference back to it.
            deviceTokenManagerProvider = new SingletonProvider(self, 8);
            // The registrar type is served by the cached DeviceTokenManager. MainActivity,
            // MessagingService, the debug fragment and AuthRepositoryImpl all get that one
            // instance.
            deviceTokenRegistrarProvider = DoubleCheck.provider(deviceTokenManagerProvider);
            // On first get(), AuthRepositoryImpl is built from AppConfig, the token API, the
            // public API, the token store, the device token registrar (with lazy handles only),
            // the scheduler and the database, in that argument order.
            authRepositoryImplProvider = new SingletonProvider(self, 3);
            // Plugs the cached repository into the placeholder. From then on,
            // authRepositoryProvider and every lazy handle to it return the same single
            // AuthRepositoryImpl. DelegateFactory.setDelegate throws if a delegate was already
            // set, so this line may run only once per component.
            DelegateFactory.setDelegate(authRepositoryProvider, DoubleCheck.provider(authRepositoryImplProvider));
            analyticsProvider = DoubleCheck.provider(new SingletonProvider(self, 10));
            languageCenterProvider = DoubleCheck.provider(new SingletonProvider(self, 11));
            // A single MessageReceiver is shared, so MainActivity and FrontPageFragment receive
            // the same object.
            messageReceiverProvider = DoubleCheck.provider(new SingletonProvider(self, 12));
            networkChangeReceiverProvider = new SingletonProvider(self, 13);
            // Exposes NetworkChangeReceiver under the ConnectivityMonitor type and caches it.
            // MagazineFragment, MagazineViewModel and UserViewModel therefore observe one monitor
            // built from the application Context.
            connectivityMonitorProvider = DoubleCheck.provider(networkChangeReceiverProvider);
            // The check-in API gets its own client and Gson (case 14) and none of the auth wiring.
            checkinApiProvider = DoubleCheck.provider(new SingletonProvider(self, 14));
            resourcesProvider = DoubleCheck.provider(new SingletonProvider(self, 15));
            // Cached, so MessagingService and MessagesViewModel post through the same
            // NotificationHandler.
            notificationHandlerProvider = DoubleCheck.provider(new SingletonProvider(self, 16));
        }

        /**
         * Sets the application's AppConfig field from the singleton. If nothing has requested
         * AppConfig yet, this call is what triggers AppConfigProvider with the application
         * Context.
         */
        private CTApplication injectCTApplicationMembers(CTApplication application) {
            CTApplicationInjector.injectAppConfig(application, (AppConfig) appConfigProvider.get());
            return application;
        }

        /**
         * Gives the receiver a PushBoardingPassDao from messageDao() and the shared scheduler. The
         * DAO accessor does not cache, but the database under it is the single instance.
         */
        private NotificationDismissReceiver injectNotificationDismissReceiverMembers(NotificationDismissReceiver receiver) {
            DismissReceiverFieldInjector.injectMessageDao(receiver, messageDao());
            DismissReceiverFieldInjector.injectSchedulerProvider(receiver, (SchedulerProvider) schedulerProvider.get());
            return receiver;
        }

        /**
         * Unscoped accessor over the single database. It is used by the dismiss receiver,
         * MessagingService and MessagesViewModel.
         */
        private PushBoardingPassDao messageDao() {
            return MessageDaoProvider.provideMessageDao((CTUserDatabase) userDatabaseProvider.get());
        }

        /**
         * Built anew on each call from three adapters. The token, public and user APIs each call
         * it once when they are first created, so each API holds its own Gson configured with the
         * same adapters.
         */
        private com.google.gson.Gson gson() {
            return GsonProvider.provideGson(DateTimeAdapterProvider.provideAdapter(),
                    UtcDateTimeAdapterProvider.provideAdapter(), LocalDateAdapterProvider.provideAdapter());
        }

        /**
         * A separate Gson for the check-in API, built from a different set of four adapters. An
         * adapter change on one side does not reach the other.
         */
        private com.google.gson.Gson checkinGson() {
            return CheckinGsonProvider.provideGson(LegacyDateTimeAdapterProvider.provideAdapter(),
                    PlainDateTimeAdapterProvider.provideAdapter(), DayMonthAdapterProvider.provideAdapter(),
                    LocalTimeAdapterProvider.provideAdapter());
        }

        /**
         * Unscoped: a new OkHttpClient per call. The APIs that use these clients are cached, so in
         * practice each client is created once per component.
         */
        private OkHttpClient tokenHttpClient() {
            return TokenHttpClientProvider.provideHttpClient((AppConfig) appConfigProvider.get());
        }

        private OkHttpClient publicHttpClient() {
            return PublicHttpClientProvider.provideHttpClient((AppConfig) appConfigProvider.get());
        }

        /**
         * Only this client receives the TokenAuthInterceptor. Building it calls
         * authRepositoryProvider.get(), so the first request for the user API also builds the auth
         * repository and, through it, the token store and registrar.
         */
        private OkHttpClient authenticatedHttpClient() {
            return AuthenticatedHttpClientProvider.provideHttpClient((AppConfig) appConfigProvider.get(), tokenAuthInterceptor());
        }

        /**
         * Used only by case 14. Like the token and public clients, it is built from AppConfig
         * alone.
         */
        private OkHttpClient checkinHttpClient() {
            return CheckinHttpClientProvider.provideHttpClient((AppConfig) appConfigProvider.get());
        }

        /**
         * Both arguments come from cached providers, so any interceptor made here shares the same
         * token store and auth repository as the rest of the app.
         */
        private TokenAuthInterceptor tokenAuthInterceptor() {
            return new TokenAuthInterceptor((TokenStore) tokenStoreProvider.get(), (AuthRepository) authRepositoryProvider.get());
        }

        /**
         * New DAO accessor call per use, and only travelRepository() uses it.
         */
        private TravelDao travelDao() {
            return TravelDaoProvider.provideTravelDao((CTUserDatabase) userDatabaseProvider.get());
        }

        /**
         * A new repository per call over the shared API, DAO source, scheduler and preferences.
         * CheckinViewModel, MagazineViewModel and UserViewModel therefore each receive a distinct
         * TravelRepository object.
         */
        private TravelRepository travelRepository() {
            return new TravelRepository((TravelApi) userApiProvider.get(), travelDao(),
                    (SchedulerProvider) schedulerProvider.get(), (SharedPreferences) sharedPreferencesProvider.get());
        }

        private UserDao userDao() {
            return UserDaoProvider.provideUserDao((CTUserDatabase) userDatabaseProvider.get());
        }

        /**
         * Also new per call. UserViewModel receives one directly and MagazineViewModel receives
         * another inside its MagazineRepository, and the two are separate objects.
         */
        private UserRepository userRepository() {
            return new UserRepository((TravelApi) userApiProvider.get(), userDao(),
                    (SchedulerProvider) schedulerProvider.get(), (SharedPreferences) sharedPreferencesProvider.get());
        }

        /**
         * New per call, sharing only the scheduler. Each BoardingPassView and each BarcodeFragment
         * gets its own generator.
         */
        private BarcodeGenerator barcodeGenerator() {
            return new BarcodeGenerator((SchedulerProvider) schedulerProvider.get());
        }

        @Override
        public void injectNotificationDismissReceiver(NotificationDismissReceiver receiver) {
            // Fields are set on the passed receiver in place, and the return value of the helper
            // is discarded.
            this.injectNotificationDismissReceiverMembers(receiver);
        }

        @Override
        public app.di2.ServiceComponentBuilder serviceComponentBuilder() {
            // Each call returns a new builder bound to this component. A Service must be supplied
            // through service(...) before build().
            return new ServiceComponentBuilder(self);
        }

        @Override
        public Set getDisableFragmentGetContextFix() {
            return ImmutableSet.of();
        }

        @Override
        public void injectCTApplication(CTApplication application) {
            this.injectCTApplicationMembers(application);
        }

        @Override
        public app.di2.ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Starts the per-activity chain. The caller must supply a SavedStateHandleHolder
            // before build(), and every build() makes a new retained component.
            return new ActivityRetainedComponentBuilder(self);
        }

        /**
         * One class serves all seventeen app-level bindings, with the int id picking the case. It
         * keeps no result, so each get() builds a new object; caching comes only from the
         * DoubleCheck wrappers applied in initialize().
         */
        private static final class SingletonProvider implements Provider {
            private final AppComponentImpl component;
            private final int id;

            SingletonProvider(AppComponentImpl component, int id) {
                this.component = component;
                this.id = id;
            }

            // Creates the singleton binding selected by id.
            @Override
            public Object get() {
                // Each case reads other bindings through component's provider fields, so
                // dependencies are created on demand. For example, case 4 calls
                // appConfigProvider.get(), then tokenHttpClient(), then gson() before passing all
                // three to TokenApiProvider.
                switch (id) {
                    case 0:
                        // AppConfig is derived from the application Context. Cases 3, 4, 5, 6, 9
                        // and 14 read it, so it is built by the first of those to run if nothing
                        // else asked earlier.
                        return AppConfigProvider.provideAppConfig(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationModule));

                    case 1:
                        // The database depends only on the Context. Every DAO accessor in this
                        // component derives from this one instance.
                        return UserDatabaseProvider.provideDatabase(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationModule));

                    case 2:
                        return new AppSchedulerProvider();

                    // Of these dependencies, only the registrar belongs to the auth cycle. It
                    // reaches this constructor holding lazy handles to the auth repository instead
                    // of the repository itself.
                    case 3:
                        return new AuthRepositoryImpl(
                                (AppConfig) component.appConfigProvider.get(),
                                (TokenApi) component.tokenApiProvider.get(),
                                (UserApi) component.publicApiProvider.get(),
                                (TokenStore) component.tokenStoreProvider.get(),
                                (DeviceTokenRegistrar) component.deviceTokenRegistrarProvider.get(),
                                (SchedulerProvider) component.schedulerProvider.get(),
                                (CTUserDatabase) component.userDatabaseProvider.get());

                    case 4:
                        return TokenApiProvider.provideTokenApi(
                                (AppConfig) component.appConfigProvider.get(),
                                component.tokenHttpClient(),
                                component.gson());

                    case 5:
                        return PublicApiProvider.providePublicApi(
                                (AppConfig) component.appConfigProvider.get(),
                                component.publicHttpClient(),
                                component.gson());

                    // The token store takes the token API, whose client is tokenHttpClient()
                    // without the auth interceptor. The store therefore does not depend on the
                    // auth repository.
                    case 6:
                        return new TokenStoreImpl(
                                (AppConfig) component.appConfigProvider.get(),
                                (TokenApi) component.tokenApiProvider.get(),
                                (SharedPreferences) component.sharedPreferencesProvider.get());

                    case 7:
                        return SharedPreferencesProvider.provideSharedPreferences(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationModule));

                    // DoubleCheck.lazy defers each provider until its first get() and then keeps
                    // the value. Both wrapped providers are already cached, so the handles return
                    // the same singletons as direct reads.
                    case 8:
                        return new DeviceTokenManager(
                                DoubleCheck.lazy(component.userApiProvider),
                                DoubleCheck.lazy(component.authRepositoryProvider),
                                (SharedPreferences) component.sharedPreferencesProvider.get());

                    // Same AppConfig and Gson recipe as case 5, but with
                    // authenticatedHttpClient(). Building it triggers creation of the auth
                    // repository through tokenAuthInterceptor().
                    case 9:
                        return UserApiProvider.provideUserApi(
                                (AppConfig) component.appConfigProvider.get(),
                                component.authenticatedHttpClient(),
                                component.gson());

                    case 10:
                        return new AnalyticsImpl();

                    case 11:
                        // The language center is taken from SharedInstanceProvider rather than
                        // constructed here. The DoubleCheck wrapper then keeps whatever that call
                        // returns the first time.
                        return SharedInstanceProvider.provideSharedInstance();

                    case 12:
                        return new MessageReceiver();

                    case 13:
                        return new NetworkChangeReceiver(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationModule));

                    case 14:
                        // Pairs checkinHttpClient() with checkinGson(). This is the only binding
                        // that uses either of them.
                        return CheckinApiProvider.provideCheckinApi(
                                (AppConfig) component.appConfigProvider.get(),
                                component.checkinHttpClient(),
                                component.checkinGson());

                    case 15:
                        return ResourcesProvider.provideResources(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationModule));

                    case 16:
                        return new NotificationHandler(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationModule));

                    // An id outside 0 to 16 can only come from a change in initialize(), so it
                    // fails at once with the id as the error message.
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Builder returned by retainedComponentBuilder(). build() requires the holder and creates a
     * new retained component per call.
     */
    private static final class ActivityRetainedComponentBuilder
            implements app.di2.ActivityRetainedComponentBuilder {
        private final AppComponentImpl component;
        private SavedStateHandleHolder savedStateHandleHolder;

        private ActivityRetainedComponentBuilder(AppComponentImpl component) {
            this.component = component;
        }

        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
            // Null is rejected immediately with NullPointerException, not later in build().
            this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
            return this;
        }

        @Override
        public AppActivityRetainedComponent build() {
            // Throws IllegalStateException naming SavedStateHandleHolder when the setter was never
            // called.
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedComponentImpl(component, savedStateHandleHolder);
        }
    }

    /**
     * Requires the Service before build(). The resulting component injects MessagingService fields
     * from the app-level singletons.
     */
    private static final class ServiceComponentBuilder
            implements app.di2.ServiceComponentBuilder {
        private final AppComponentImpl component;
        private Service service;

        private ServiceComponentBuilder(AppComponentImpl component) {
            this.component = component;
        }

        @Override
        public ServiceComponentBuilder service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        @Override
        public AppServiceComponent build() {
            // Fails with IllegalStateException naming Service if service(...) was skipped, and
            // each successful build() gives a new ServiceComponentImpl.
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceComponentImpl(component, service);
        }
    }

    /**
     * Carries the full parent chain (app, retained, activity, fragment) so the view-with-fragment
     * component can reach any of them. A View is mandatory before build().
     */
    private static final class ViewWithFragmentComponentBuilder
            implements app.di2.ViewWithFragmentComponentBuilder {
        private final AppComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivitySubcomponentImpl activityComponent;
        private final FragmentComponentImpl fragmentComponent;
        private View view;

        private ViewWithFragmentComponentBuilder(AppComponentImpl component,
                ActivityRetainedComponentImpl activityRetainedComponent,
                ActivitySubcomponentImpl activityComponent, FragmentComponentImpl fragmentComponent) {
            this.component = component;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
            this.fragmentComponent = fragmentComponent;
        }

        @Override
        public ViewWithFragmentComponentBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public AppViewWithFragmentComponent build() {
            // The view must be set first, otherwise IllegalStateException names View.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentComponentImpl(component, activityRetainedComponent, activityComponent,
                    fragmentComponent, view);
        }
    }

    /**
     * Created from the activity component rather than a fragment, so views built with it can reach
     * app, retained and activity bindings but no fragment ones.
     */
    private static final class BoardingPassViewComponentBuilder implements ViewComponentBuilder {
        private final AppComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivitySubcomponentImpl activityComponent;
        private View view;

        private BoardingPassViewComponentBuilder(AppComponentImpl component,
                ActivityRetainedComponentImpl activityRetainedComponent,
                ActivitySubcomponentImpl activityComponent) {
            this.component = component;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public BoardingPassViewComponentBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public AppViewComponent build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new BoardingPassViewComponentImpl(component, activityRetainedComponent, activityComponent, view);
        }
    }

    /**
     * Both the SavedStateHandle and the ViewModelLifecycle must be set before build().
     */
    private static final class ViewModelComponentBuilder
            implements app.di2.ViewModelComponentBuilder {
        private final AppComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;

        private ViewModelComponentBuilder(AppComponentImpl component,
                ActivityRetainedComponentImpl activityRetainedComponent) {
            this.component = component;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
            this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public AppViewModelComponent build() {
            // Checks the handle first, so when both values are missing the IllegalStateException
            // names SavedStateHandle.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelComponentImpl(component, activityRetainedComponent, savedStateHandle, viewModelLifecycle);
        }
    }

    /**
     * Service-level scope. It holds no providers of its own and reads everything from the app
     * component.
     */
    private static final class ServiceComponentImpl extends AppServiceComponent {
        private final AppComponentImpl component;
        private final ServiceComponentImpl self = this;

        private ServiceComponentImpl(AppComponentImpl component, Service service) {
            this.component = component;
        }

        @Override
        public void injectMessagingService(MessagingService service) {
            this.injectMessagingServiceMembers(service);
        }

        /**
         * The registrar, notification handler and scheduler are shared singletons, while the
         * message DAO comes from messageDao() on each injection. Requesting the registrar builds
         * DeviceTokenManager but resolves neither of its lazy handles.
         */
        private MessagingService injectMessagingServiceMembers(MessagingService service) {
            MessagingServiceFieldInjector.injectRegistrar(service, (DeviceTokenRegistrar) component.deviceTokenRegistrarProvider.get());
            MessagingServiceFieldInjector.injectNotificationHandler(service, (NotificationHandler) component.notificationHandlerProvider.get());
            MessagingServiceFieldInjector.injectMessageDao(service, component.messageDao());
            MessagingServiceFieldInjector.injectSchedulerProvider(service, (SchedulerProvider) component.schedulerProvider.get());
            return service;
        }
    }

    /**
     * Made by ActivityRetainedComponentImpl.activityComponentBuilder(). The Activity passed in is
     * stored by the built component and later handed to DialogController in fragments.
     */
    private static final class ActivityComponentBuilder
            implements app.di2.ActivityComponentBuilder {
        private final AppComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private Activity activity;

        private ActivityComponentBuilder(AppComponentImpl component,
                ActivityRetainedComponentImpl activityRetainedComponent) {
            this.component = component;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public AppActivityComponent build() {
            // Fails with IllegalStateException naming Activity if activity(...) was skipped, and
            // each build() yields a new activity component under the same retained parent.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivitySubcomponentImpl(component, activityRetainedComponent, activity);
        }
    }

    /**
     * Scope above single activity instances. It owns only the lifecycle provider and passes its
     * own reference to the activity and view-model builders.
     */
    private static final class ActivityRetainedComponentImpl extends AppActivityRetainedComponent {
        private final AppComponentImpl component;
        private final ActivityRetainedComponentImpl self = this;
        private Provider lifecycleProvider;

        private ActivityRetainedComponentImpl(AppComponentImpl component,
                SavedStateHandleHolder savedStateHandleHolder) {
            this.component = component;
            this.initialize(savedStateHandleHolder);
        }

        @Override
        public app.di2.ActivityComponentBuilder activityComponentBuilder() {
            // New builder per call, parented to this retained component, so every activity
            // component built from it shares this component's lifecycle object.
            return new ActivityComponentBuilder(component, self);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // Returns the same object on every call because lifecycleProvider is
            // DoubleCheck-cached; it is created on the first call.
            return (ActivityRetainedLifecycle) lifecycleProvider.get();
        }

        private void initialize(SavedStateHandleHolder savedStateHandleHolder) {
            // One binding, id 0, for the retained lifecycle. Wrapping it in DoubleCheck makes it
            // one per retained component.
            lifecycleProvider = DoubleCheck.provider(new ActivityRetainedProvider(component, self, 0));
        }

        /**
         * Same id-switch pattern as SingletonProvider but with a single case. Any other id throws
         * AssertionError.
         */
        private static final class ActivityRetainedProvider implements Provider {
            private final AppComponentImpl component;
            private final ActivityRetainedComponentImpl activityRetainedComponent;
            private final int id;

            ActivityRetainedProvider(AppComponentImpl component,
                    ActivityRetainedComponentImpl activityRetainedComponent, int id) {
                this.component = component;
                this.activityRetainedComponent = activityRetainedComponent;
                this.id = id;
            }

            @Override
            public Object get() {
                if (id == 0) {
                    return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
                            .provideActivityRetainedLifecycle();
                }

                throw new AssertionError(id);
            }
        }
    }

    /**
     * Holds references to all four parent scopes and declares no injection methods of its own.
     */
    private static final class ViewWithFragmentComponentImpl extends AppViewWithFragmentComponent {
        private final AppComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivitySubcomponentImpl activityComponent;
        private final FragmentComponentImpl fragmentComponent;
        private final ViewWithFragmentComponentImpl self = this;

        private ViewWithFragmentComponentImpl(AppComponentImpl component,
                ActivityRetainedComponentImpl activityRetainedComponent,
                ActivitySubcomponentImpl activityComponent, FragmentComponentImpl fragmentComponent, View view) {
            this.component = component;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
            this.fragmentComponent = fragmentComponent;
        }
    }

    /**
     * View-level scope attached under the activity. Its only injection target is BoardingPassView.
     */
    private static final class BoardingPassViewComponentImpl extends AppViewComponent {
        private final AppComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivitySubcomponentImpl activityComponent;
        private final BoardingPassViewComponentImpl self = this;

        private BoardingPassViewComponentImpl(AppComponentImpl component,
                ActivityRetainedComponentImpl activityRetainedComponent,
                ActivitySubcomponentImpl activityComponent, View view) {
            this.component = component;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public void injectBoardingPassView(BoardingPassView view) {
            this.injectBoardingPassViewMembers(view);
        }

        /**
         * Each injected view gets a new BarcodeGenerator from component.barcodeGenerator(),
         * sharing only the scheduler.
         */
        private BoardingPassView injectBoardingPassViewMembers(BoardingPassView view) {
            BoardingPassViewInjector.injectBarcodeGenerator(view, component.barcodeGenerator());
            return view;
        }
    }

    /**
     * A new instance is made per view-model creation, because getHiltInternalFactoryFactory()
     * hands over a ViewModelComponentBuilder for each request. Its providers are plain
     * SwitchingProviders, so every get() builds a fresh view model.
     */
    private static final class ViewModelComponentImpl extends AppViewModelComponent {
        private final AppComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ViewModelComponentImpl self = this;
        private Provider boardingPassHistoryViewModelProvider;
        private Provider checkinViewModelProvider;
        private Provider deleteAccountUseCaseProvider;
        private Provider dictionaryViewModelProvider;
        private Provider flightsViewModelProvider;
        private Provider magazineViewModelProvider;
        private Provider messagesViewModelProvider;
        private Provider resetPasswordUseCaseProvider;
        private Provider userViewModelProvider;

        private ViewModelComponentImpl(AppComponentImpl component,
                ActivityRetainedComponentImpl activityRetainedComponent,
                SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
            this.component = component;
            this.activityRetainedComponent = activityRetainedComponent;
            this.initialize(savedStateHandle, viewModelLifecycle);
        }

        /**
         * Same construction as AppComponentImpl.apxDocumentManager() and new per call. In case 5
         * the view model receives this instance while MagazineRepository builds a separate one of
         * its own.
         */
        private APXDocumentManager apxDocumentManager() {
            return new APXDocumentManager(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationModule),
                    (AppConfig) component.appConfigProvider.get());
        }

        /**
         * Ids 0 to 8 follow the alphabetical order of the view-model names and match the cases in
         * SwitchingProvider.get(). A provider whose id differs from its field's case returns a
         * different view-model type than the map key expects.
         */
        private void initialize(SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
            boardingPassHistoryViewModelProvider = new SwitchingProvider(component, activityRetainedComponent, self, 0);
            checkinViewModelProvider = new SwitchingProvider(component, activityRetainedComponent, self, 1);
            deleteAccountUseCaseProvider = new SwitchingProvider(component, activityRetainedComponent, self, 2);
            dictionaryViewModelProvider = new SwitchingProvider(component, activityRetainedComponent, self, 3);
            flightsViewModelProvider = new SwitchingProvider(component, activityRetainedComponent, self, 4);
            magazineViewModelProvider = new SwitchingProvider(component, activityRetainedComponent, self, 5);
            messagesViewModelProvider = new SwitchingProvider(component, activityRetainedComponent, self, 6);
            resetPasswordUseCaseProvider = new SwitchingProvider(component, activityRetainedComponent, self, 7);
            userViewModelProvider = new SwitchingProvider(component, activityRetainedComponent, self, 8);
        }

        @Override
        public Map getHiltViewModelAssistedMap() {
            return ImmutableMap.of();
        }

        @Override
        public Map getHiltViewModelMap() {
            return ImmutableMap.builderWithExpectedSize(9)
                    .put("com.dalbedor.clubtimmisa.viewmodel.implementation.BoardingPassHistoryViewModel", boardingPassHistoryViewModelProvider)
                    .put("com.dalbedor.clubtimmisa.viewmodel.implementation.CheckinViewModel", checkinViewModelProvider)
                    .put("com.dalbedor.clubtimmisa.viewmodel.implementation.DeleteAccountUseCase", deleteAccountUseCaseProvider)
                    .put("com.dalbedor.clubtimmisa.viewmodel.implementation.DictionaryViewModel", dictionaryViewModelProvider)
                    .put("com.dalbedor.clubtimmisa.viewmodel.implementation.FlightsViewModel", flightsViewModelProvider)
                    .put("com.dalbedor.clubtimmisa.viewmodel.implementation.MagazineViewModel", magazineViewModelProvider)
                    .put("com.dalbedor.clubtimmisa.viewmodel.implementation.MessagesViewModel", messagesViewModelProvider)
                    .put("com.dalbedor.clubtimmisa.viewmodel.implementation.ResetPasswordUseCase", resetPasswordUseCaseProvider)
                    .put("com.dalbedor.clubtimmisa.viewmodel.implementation.UserViewModel", userViewModelProvider)
                    .build();
        }

        /**
         * Holds all three enclosing scopes so a case can use app singletons, the retained scope or
         * this view-model scope; case 5 uses viewModelComponent.
         */
        private static final class SwitchingProvider implements Provider {
            private final AppComponentImpl component;
            private final ActivityRetainedComponentImpl activityRetainedComponent;
            private final ViewModelComponentImpl viewModelComponent;
            private final int id;

            SwitchingProvider(AppComponentImpl component,
                    ActivityRetainedComponentImpl activityRetainedComponent,
                    ViewModelComponentImpl viewModelComponent, int id) {
                this.component = component;
                this.activityRetainedComponent = activityRetainedComponent;
                this.viewModelComponent = viewModelComponent;
                this.id = id;
            }

            @Override
            public Object get() {
                // No case caches its result. For example, two requests for id 1 build two
                // CheckinViewModels, each from fresh calls to travelRepository(),
                // airportDictionarySource() and boardingPassDao(), but both share the same
                // CheckinApi, AppConfig, Resources and scheduler.
                switch (id) {
                    case 0:
                        return new BoardingPassHistoryViewModel(component.boardingPassDao(),
                                (SchedulerProvider) component.schedulerProvider.get());
                    case 1:
                        return new CheckinViewModel((AppConfig) component.appConfigProvider.get(),
                                (CheckinApi) component.checkinApiProvider.get(), component.travelRepository(),
                                component.airportDictionarySource(), component.boardingPassDao(),
                                (Resources) component.resourcesProvider.get(),
                                (SchedulerProvider) component.schedulerProvider.get());
                    case 2:
                        // Receives the authenticated API, so the delete-account call goes through
                        // the interceptor that uses the token store.
                        return new DeleteAccountUseCase((TravelApi) component.userApiProvider.get(),
                                (SchedulerProvider) component.schedulerProvider.get());
                    case 3:
                        return new DictionaryViewModel(component.dictionarySource(),
                                (SchedulerProvider) component.schedulerProvider.get());
                    case 4:
                        // Takes the authenticated API and a FlightSubscriptionRepository built on
                        // that same API, plus a FlightsSource on the public API, along with the
                        // shared preferences.
                        return new FlightsViewModel((TravelApi) component.userApiProvider.get(),
                                component.flightsSource(), component.flightSubscriptionRepository(),
                                (SharedPreferences) component.sharedPreferencesProvider.get(),
                                (SchedulerProvider) component.schedulerProvider.get());
                    case 5:
                        return new MagazineViewModel((AppConfig) component.appConfigProvider.get(),
                                viewModelComponent.apxDocumentManager(), component.magazineRepository(),
                                component.travelRepository(),
                                (ConnectivityMonitor) component.connectivityMonitorProvider.get(),
                                (SchedulerProvider) component.schedulerProvider.get());
                    case 6:
                        return new MessagesViewModel(component.messageDao(),
                                (NotificationHandler) component.notificationHandlerProvider.get(),
                                (SchedulerProvider) component.schedulerProvider.get());
                    case 7:
                        // Uses the public API, whose client has no auth interceptor, unlike
                        // DeleteAccountUseCase above.
                        return new ResetPasswordUseCase((UserApi) component.publicApiProvider.get(),
                                (SchedulerProvider) component.schedulerProvider.get());
                    case 8:
                        // AdvantagesSource is constructed inline with no dependencies. The auth
                        // repository is the shared delegate, so UserViewModel sees the same
                        // instance as the activities and fragments.
                        return new UserViewModel((TravelApi) component.userApiProvider.get(),
                                component.userRepository(), component.travelRepository(), new AdvantagesSource(),
                                (ConnectivityMonitor) component.connectivityMonitorProvider.get(),
                                (AuthRepository) component.authRepositoryProvider.get(),
                                (SchedulerProvider) component.schedulerProvider.get());
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Made from the activity component. Each call returns a new builder, and each build() creates
     * a new FragmentComponentImpl.
     */
    private static final class FragmentComponentBuilder
            implements app.di2.FragmentComponentBuilder {
        private final AppComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivitySubcomponentImpl activityComponent;
        private Fragment fragment;

        private FragmentComponentBuilder(AppComponentImpl component,
                ActivityRetainedComponentImpl activityRetainedComponent,
                ActivitySubcomponentImpl activityComponent) {
            this.component = component;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public AppFragmentComponent build() {
            // Fails with IllegalStateException naming Fragment if fragment(...) was skipped.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentComponentImpl(component, activityRetainedComponent, activityComponent, fragment);
        }
    }

    /**
     * Activity-level scope. It keeps the Activity instance, injects LoginActivity and
     * MainActivity, and creates the fragment, view and view-model builders beneath it.
     */
    private static final class ActivitySubcomponentImpl extends AppActivityComponent {
        private final AppComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final Activity activity;
        private final ActivitySubcomponentImpl self = this;

        private ActivitySubcomponentImpl(AppComponentImpl component,
                ActivityRetainedComponentImpl activityRetainedComponent,
                Activity activity) {
            this.component = component;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activity = activity;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Combines the set of view-model class names with a new ViewModelComponentBuilder
            // parented to this activity's retained component. Each view model the factory creates
            // then gets its own ViewModelComponentImpl.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                    new ViewModelComponentBuilder(component, activityRetainedComponent));
        }

        @Override
        public void injectLoginActivity(LoginActivity activity) {
            this.injectLoginActivityMembers(activity);
        }

        @Override
        public void injectMainActivity(MainActivity activity) {
            this.injectMainActivityMembers(activity);
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            // The generic ViewComponentBuilder type is satisfied by
            // BoardingPassViewComponentBuilder, so any view injected through the activity lands in
            // BoardingPassViewComponentImpl.
            return new BoardingPassViewComponentBuilder(component, activityRetainedComponent, self);
        }

        @Override
        public void injectDebugEnvironmentActivity(DebugEnvironmentActivity activity) {
        }

        @Override
        public app.di2.FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentComponentBuilder(component, activityRetainedComponent, self);
        }

        /**
         * ImmutableSet.of takes six names plus a varargs array of three, nine in total, and
         * silently collapses duplicates. The names here come from lookup classes while
         * getHiltViewModelMap() uses string literals, so a view model added in one place also
         * needs an entry in the other.
         */
        public Set getViewModelKeys() {
            return ImmutableSet.of(
                    BoardingPassHistoryViewModelLookup.getClassName(),
                    CheckinViewModelLookup.getClassName(),
                    DeleteAccountUseCaseLookup.getClassName(),
                    DictionaryViewModelLookup.getClassName(),
                    FlightsViewModelLookup.getClassName(),
                    MagazineViewModelLookup.getClassName(),
                    new String[]{
                            MessagesViewModelLookup.getClassName(),
                            ResetPasswordUseCaseLookup.getClassName(),
                            UserViewModelLookup.getClassName()});
        }

        /**
         * Field injection only. The auth repository, analytics and language center are app-wide
         * instances, so both activities share them.
         */
        private LoginActivity injectLoginActivityMembers(LoginActivity activity) {
            LoginActivityInjector.injectAuthRepository(activity, (AuthRepository) component.authRepositoryProvider.get());
            LoginActivityInjector.injectAnalytics(activity, (Analytics) component.analyticsProvider.get());
            LoginActivityInjector.injectLanguageCenter(activity, (LanguageCenter) component.languageCenterProvider.get());
            return activity;
        }

        /**
         * MainActivity receives the same MessageReceiver that FrontPageFragment gets, and the same
         * registrar that the messaging service and the debug fragment get.
         */
        private MainActivity injectMainActivityMembers(MainActivity activity) {
            MainActivityInjector.injectAuthRepository(activity, (AuthRepository) component.authRepositoryProvider.get());
            MainActivityInjector.injectMessageReceiver(activity, (MessageReceiver) component.messageReceiverProvider.get());
            MainActivityInjector.injectDeviceTokenRegistrar(activity, (DeviceTokenRegistrar) component.deviceTokenRegistrarProvider.get());
            MainActivityInjector.injectLanguageCenter(activity, (LanguageCenter) component.languageCenterProvider.get());
            return activity;
        }
    }

    /**
     * Fragment-level scope. Every private inject method first sets analytics through
     * BaseFragmentInjector and then any fragment-specific fields, and the public overrides forward
     * to them.
     */
    private static final class FragmentComponentImpl extends AppFragmentComponent {
        private final AppComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivitySubcomponentImpl activityComponent;
        private final FragmentComponentImpl self = this;

        private FragmentComponentImpl(AppComponentImpl component,
                ActivityRetainedComponentImpl activityRetainedComponent,
                ActivitySubcomponentImpl activityComponent, Fragment fragment) {
            this.component = component;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        /**
         * The three helpers (analytics, appConfig, authRepository) read cached providers, so
         * repeated calls within one injection return the same objects.
         */
        private Analytics analytics() {
            return (Analytics) component.analyticsProvider.get();
        }

        private AppConfig appConfig() {
            return (AppConfig) component.appConfigProvider.get();
        }

        private AuthRepository authRepository() {
            return (AuthRepository) component.authRepositoryProvider.get();
        }

        /**
         * Receives analytics only, unlike TravelsFragment2, which also receives AppConfig.
         */
        private TravelsFragment injectTravelsFragmentMembers(TravelsFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            return instance;
        }

        /**
         * Gets AppConfig through ConfigInjector in addition to analytics.
         */
        private BoardingPassHistoryFragment injectBoardingPassHistoryFragmentMembers(BoardingPassHistoryFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            ConfigInjector.injectConfig(instance, appConfig());
            return instance;
        }

        /**
         * New on each call and bound to this scope's Activity rather than the application Context,
         * so it ties the dialog to the activity given to ActivityComponentBuilder.
         */
        private DialogController dialogController() {
            return new DialogController(activityComponent.activity);
        }

        private AboutFragment injectAboutFragmentMembers(AboutFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            AboutFragmentBindings.injectConfig(instance, appConfig());
            return instance;
        }

        private AddReservationFragment injectAddReservationFragmentMembers(AddReservationFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            return instance;
        }

        private AdvantagesFragment injectAdvantagesFragmentMembers(AdvantagesFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            return instance;
        }

        /**
         * Receives a fresh BarcodeGenerator and a fresh DialogController on each injection, unlike
         * most fragments here, which take only shared objects.
         */
        private BarcodeFragment injectBarcodeFragmentMembers(BarcodeFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            FragmentFields.setBarcodeGenerator(instance, component.barcodeGenerator());
            FragmentFields.setDialogController(instance, dialogController());
            return instance;
        }

        private CheckinBoardingPassFragment injectCheckinBoardingPassFragmentMembers(CheckinBoardingPassFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            return instance;
        }

        /**
         * Gets AppConfig through TravelsConfigInjector.inject, whereas TravelsFragment and
         * TravelListFragment receive analytics only.
         */
        private TravelsFragment2 injectTravelDetailsFragmentMembers(TravelsFragment2 instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            TravelsConfigInjector.inject(instance, appConfig());
            return instance;
        }

        private BookFragment injectBookFragmentMembers(BookFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            return instance;
        }

        private ResetPasswordFragment.NewPasswordFragment injectNewPasswordFragmentMembers(ResetPasswordFragment.NewPasswordFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            return instance;
        }

        /**
         * AppConfig arrives through BoardingPassFragmentInjector. The barcode generator is not
         * injected here; BoardingPassView receives its own through the view component.
         */
        private BoardingPassFragment injectBoardingPassFragmentMembers(BoardingPassFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            BoardingPassFragmentInjector.injectConfig(instance, appConfig());
            return instance;
        }

        private DeleteAccountFragment.ConfirmFragment injectConfirmFragmentMembers(DeleteAccountFragment.ConfirmFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            return instance;
        }

        private ContactHelpFragment injectContactHelpFragmentMembers(ContactHelpFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            return instance;
        }

        private ContactOptionsFragment injectContactOptionsFragmentMembers(ContactOptionsFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            return instance;
        }

        /**
         * The auth repository given here is the same delegate-backed singleton held by
         * LoginFragment, DeleteAccountFragment and MenuFragment.
         */
        private CreateUserFragment injectCreateUserFragmentMembers(CreateUserFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            CreateUserFragmentInjector.injectAuthRepository(instance, authRepository());
            return instance;
        }

        private DeleteAccountFragment injectDeleteAccountFragmentMembers(DeleteAccountFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            DeleteAccountMembersInjector.injectAuthRepository(instance, authRepository());
            return instance;
        }

        private DeleteAccountFragment.DoneFragment injectDoneFragmentMembers(DeleteAccountFragment.DoneFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            return instance;
        }

        /**
         * Gets AppConfig and, through DebugEnvironmentFields.setSettings, the shared device token
         * registrar. Requesting the registrar builds DeviceTokenManager without resolving its lazy
         * handles.
         */
        private DebugEnvironmentActivity.DebugFragment injectDebugFragmentMembers(DebugEnvironmentActivity.DebugFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            DebugEnvironmentFields.setConfig(instance, appConfig());
            DebugEnvironmentFields.setSettings(instance, (DeviceTokenRegistrar) component.deviceTokenRegistrarProvider.get());
            return instance;
        }

        /**
         * FlightsFragment and FlightSearchFragment both take AppConfig, each through its own
         * helper class.
         */
        private FlightsFragment injectFlightsFragmentMembers(FlightsFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            FragmentConfigs.setConfig(instance, appConfig());
            return instance;
        }

        private FlightSearchFragment injectFlightSearchFragmentMembers(FlightSearchFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            FlightSearchBinder.injectConfig(instance, appConfig());
            return instance;
        }

        private FlightsPageFragment injectFlightListFragmentMembers(FlightsPageFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            return instance;
        }

        private FlightsFragment2 injectFlightInfoFragmentMembers(FlightsFragment2 instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            return instance;
        }

        private MessageFragment injectMessageFragmentMembers(MessageFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            return instance;
        }

        private CheckinFragment injectCheckinFragmentMembers(CheckinFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            return instance;
        }

        /**
         * The only fragment in this scope that receives the scheduler directly; the others reach
         * it, if at all, through view models.
         */
        private DepartureCountdownFragment injectDepartureCountdownFragmentMembers(DepartureCountdownFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            DepartureCountdownInjector.injectConfig(instance, appConfig());
            DepartureCountdownInjector.injectSchedulerProvider(instance, (SchedulerProvider) component.schedulerProvider.get());
            return instance;
        }

        private PostTravelFragment injectPostTravelFragmentMembers(PostTravelFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            return instance;
        }

        /**
         * The MessageReceiver given here is the cached instance also held by MainActivity.
         */
        private FrontPageFragment injectFrontPageFragmentMembers(FrontPageFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            FrontPageFragmentInjector.injectMessageReceiver(instance, (MessageReceiver) component.messageReceiverProvider.get());
            return instance;
        }

        private TravelButtonFragment injectTravelButtonFragmentMembers(TravelButtonFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            return instance;
        }

        private ResetPasswordFragment.EmailInputFragment injectEmailInputFragmentMembers(ResetPasswordFragment.EmailInputFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            return instance;
        }

        /**
         * Receives both AppConfig and the auth repository, with config set before the repository.
         */
        private LoginFragment injectLoginFragmentMembers(LoginFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            LoginFragmentInjector.injectConfig(instance, appConfig());
            LoginFragmentInjector.injectAuthRepository(instance, authRepository());
            return instance;
        }

        private MagazinesFragment injectMagazinesFragmentMembers(MagazinesFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            return instance;
        }

        /**
         * Receives the cached ConnectivityMonitor, the same NetworkChangeReceiver that
         * MagazineViewModel and UserViewModel hold.
         */
        private MagazineFragment injectMagazineFragmentMembers(MagazineFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            MagazineFragmentInjector.injectConnectivityMonitor(instance, (ConnectivityMonitor) component.connectivityMonitorProvider.get());
            return instance;
        }

        /**
         * Like LoginFragment, gets both AppConfig and the auth repository, here through
         * FragmentFieldInjectors.
         */
        private MenuFragment injectMenuFragmentMembers(MenuFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            FragmentFieldInjectors.injectConfig(instance, appConfig());
            FragmentFieldInjectors.injectAuthRepository(instance, authRepository());
            return instance;
        }

        private ProfileFragment injectProfileFragmentMembers(ProfileFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            ProfileEditAttacher.injectConfig(instance, appConfig());
            return instance;
        }

        private ResetPasswordFragment injectResetPasswordFragmentMembers(ResetPasswordFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            return instance;
        }

        private AddReservationFragment.AddTravelFragment injectAddTravelFragmentMembers(AddReservationFragment.AddTravelFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            return instance;
        }

        private ResetPasswordFragment.ResetSuccessFragment injectResetSuccessFragmentMembers(ResetPasswordFragment.ResetSuccessFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            return instance;
        }

        private AddReservationFragment.AddTravelCloseFragment injectAddTravelCloseFragmentMembers(AddReservationFragment.AddTravelCloseFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            return instance;
        }

        private TravelListFragment injectTravelListFragmentMembers(TravelListFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analytics());
            return instance;
        }

        /**
         * From here on, the public entry points each forward to the matching private method;
         * fields are set on the passed fragment and nothing is returned to the caller.
         */
        @Override
        public void injectMenuFragment(MenuFragment fragment) {
            this.injectMenuFragmentMembers(fragment);
        }

        @Override
        public void injectFlightListFragment(FlightsPageFragment fragment) {
            this.injectFlightListFragmentMembers(fragment);
        }

        @Override
        public void injectAdvantagesFragment(AdvantagesFragment fragment) {
            this.injectAdvantagesFragmentMembers(fragment);
        }

        @Override
        public void injectTravelDetailsFragment(TravelsFragment2 fragment) {
            this.injectTravelDetailsFragmentMembers(fragment);
        }

        @Override
        public void injectTravelButtonFragment(TravelButtonFragment fragment) {
            this.injectTravelButtonFragmentMembers(fragment);
        }

        @Override
        public void injectFlightsFragment(FlightsFragment fragment) {
            this.injectFlightsFragmentMembers(fragment);
        }

        @Override
        public void injectBookFragment(BookFragment fragment) {
            this.injectBookFragmentMembers(fragment);
        }

        @Override
        public void injectContactOptionsFragment(ContactOptionsFragment fragment) {
            this.injectContactOptionsFragmentMembers(fragment);
        }

        @Override
        public void injectDepartureCountdownFragment(DepartureCountdownFragment fragment) {
            this.injectDepartureCountdownFragmentMembers(fragment);
        }

        @Override
        public void injectCreateUserFragment(CreateUserFragment fragment) {
            this.injectCreateUserFragmentMembers(fragment);
        }

        @Override
        public void injectLoginFragment(LoginFragment fragment) {
            this.injectLoginFragmentMembers(fragment);
        }

        @Override
        public void injectMagazineFragment(MagazineFragment fragment) {
            this.injectMagazineFragmentMembers(fragment);
        }

        @Override
        public void injectMagazinesFragment(MagazinesFragment fragment) {
            this.injectMagazinesFragmentMembers(fragment);
        }

        @Override
        public void injectFrontPageFragment(FrontPageFragment fragment) {
            this.injectFrontPageFragmentMembers(fragment);
        }

        @Override
        public void injectProfileFragment(ProfileFragment fragment) {
            this.injectProfileFragmentMembers(fragment);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return activityComponent.getHiltInternalFactoryFactory();
        }

        @Override
        public void injectBoardingPassFragment(BoardingPassFragment fragment) {
            this.injectBoardingPassFragmentMembers(fragment);
        }

        @Override
        public void injectCheckinFragment(CheckinFragment fragment) {
            this.injectCheckinFragmentMembers(fragment);
        }

        @Override
        public void injectAddTravelCloseFragment(AddReservationFragment.AddTravelCloseFragment fragment) {
            this.injectAddTravelCloseFragmentMembers(fragment);
        }

        @Override
        public void injectCheckinBoardingPassFragment(CheckinBoardingPassFragment fragment) {
            this.injectCheckinBoardingPassFragmentMembers(fragment);
        }

        @Override
        public void injectDebugFragment(DebugEnvironmentActivity.DebugFragment fragment) {
            this.injectDebugFragmentMembers(fragment);
        }

        @Override
        public void injectDoneFragment(DeleteAccountFragment.DoneFragment fragment) {
            this.injectDoneFragmentMembers(fragment);
        }

        @Override
        public void injectAddTravelFragment(AddReservationFragment.AddTravelFragment fragment) {
            this.injectAddTravelFragmentMembers(fragment);
        }

        @Override
        public void injectResetPasswordFragment(ResetPasswordFragment fragment) {
            this.injectResetPasswordFragmentMembers(fragment);
        }

        @Override
        public void injectTravelsFragment(TravelsFragment fragment) {
            this.injectTravelsFragmentMembers(fragment);
        }

        @Override
        public void injectFlightInfoFragment(FlightsFragment2 fragment) {
            this.injectFlightInfoFragmentMembers(fragment);
        }

        @Override
        public void injectBoardingPassHistoryFragment(BoardingPassHistoryFragment fragment) {
            this.injectBoardingPassHistoryFragmentMembers(fragment);
        }

        @Override
        public void injectEmailInputFragment(ResetPasswordFragment.EmailInputFragment fragment) {
            this.injectEmailInputFragmentMembers(fragment);
        }

        @Override
        public void injectBarcodeFragment(BarcodeFragment fragment) {
            this.injectBarcodeFragmentMembers(fragment);
        }

        @Override
        public void injectTravelListFragment(TravelListFragment fragment) {
            this.injectTravelListFragmentMembers(fragment);
        }

        @Override
        public app.di2.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            return new ViewWithFragmentComponentBuilder(component, activityRetainedComponent, activityComponent, self);
        }

        @Override
        public void injectDeleteAccountFragment(DeleteAccountFragment fragment) {
            this.injectDeleteAccountFragmentMembers(fragment);
        }

        @Override
        public void injectAboutFragment(AboutFragment fragment) {
            this.injectAboutFragmentMembers(fragment);
        }

        @Override
        public void injectResetSuccessFragment(ResetPasswordFragment.ResetSuccessFragment fragment) {
            this.injectResetSuccessFragmentMembers(fragment);
        }

        @Override
        public void injectFlightSearchFragment(FlightSearchFragment fragment) {
            this.injectFlightSearchFragmentMembers(fragment);
        }

        @Override
        public void injectContactHelpFragment(ContactHelpFragment fragment) {
            this.injectContactHelpFragmentMembers(fragment);
        }

        @Override
        public void injectPostTravelFragment(PostTravelFragment fragment) {
            this.injectPostTravelFragmentMembers(fragment);
        }

        @Override
        public void injectAddReservationFragment(AddReservationFragment fragment) {
            this.injectAddReservationFragmentMembers(fragment);
        }

        @Override
        public void injectConfirmFragment(DeleteAccountFragment.ConfirmFragment fragment) {
            this.injectConfirmFragmentMembers(fragment);
        }

        @Override
        public void injectNewPasswordFragment(ResetPasswordFragment.NewPasswordFragment fragment) {
            this.injectNewPasswordFragmentMembers(fragment);
        }

        @Override
        public void injectMessageFragment(MessageFragment fragment) {
            this.injectMessageFragmentMembers(fragment);
        }
    }
}
