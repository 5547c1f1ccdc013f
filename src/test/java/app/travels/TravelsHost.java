package app.travels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.content.AdvantagesSource;
import app.content.TravelRepository;
import app.content.UserRepository;
import app.di.BoardingPassDaoProvider;
import app.di.TravelDaoProvider;
import app.di.UserDaoProvider;
import app.di.UserDatabaseProvider;
import app.network.NetworkChangeReceiver;
import app.codes.BarcodeGenerator;
import app.injection.BoardingPassViewInjector;
import app.scheduler.AppSchedulerProvider;


import com.dalbedor.clubtimmisa.app.fragment.base.AppClients;
import com.dalbedor.clubtimmisa.app.fragment.base.ContainerTestActivity;
import com.dalbedor.clubtimmisa.app.fragment.base.ScreenActivityComponent;
import com.dalbedor.clubtimmisa.data.CTUserDatabase;
import com.dalbedor.clubtimmisa.app.widget.travels.BoardingPassView;
import com.dalbedor.clubtimmisa.viewmodel.implementation.UserViewModel;
import com.dalbedor.clubtimmisa.viewmodel.implementation.BoardingPassHistoryViewModel;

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
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;



/**
 * The app's part around the travel screens, wired as AppComponent wires it but by hand: the
 * activity component Hilt's fragments look up, the fragment injection, and the activity's
 * UserViewModel over the real clients, database and log-in (all on the stand-in server at the
 * configured port). Use with @Config(application = ScreenHostActivity.App.class).
 */
final class TravelsHost {
    private TravelsHost() {
    }

    /** The main activity's part: a fragment container, components, and the activity's view models. */
    public static class HostActivity extends ContainerTestActivity implements GeneratedComponentManager<Object> {
        private final Object component = new ScreenActivityComponent<>(ScreenPart::new);
        private AppClients clients;
        private UserViewModel userViewModel;

        @Override
        public Object generatedComponent() {
            return component;
        }

        /** The member logged in, as LoginFragment leaves it. */
        void logIn(String email, String password) throws InterruptedException {
            graph();
            clients.logIn(email, password);
        }

        private void graph() {
            if (clients != null) {
                return;
            }
            Application app = getApplication();
            clients = new AppClients(app);
            CTUserDatabase database = UserDatabaseProvider.provideDatabase(app);
            userViewModel = new UserViewModel(clients.travelApi,
                    new UserRepository(clients.travelApi, UserDaoProvider.provideUserDao(database), clients.schedulers, clients.preferences),
                    new TravelRepository(clients.travelApi, TravelDaoProvider.provideTravelDao(database), clients.schedulers, clients.preferences),
                    new AdvantagesSource(), new NetworkChangeReceiver(app), clients.auth, clients.schedulers);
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
