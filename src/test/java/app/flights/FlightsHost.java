package app.flights;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.content.FlightSubscriptionRepository;
import app.content.FlightsSource;
import app.di.MessageDaoProvider;
import app.di.UserDatabaseProvider;


import com.dalbedor.clubtimmisa.app.fragment.base.AppClients;
import com.dalbedor.clubtimmisa.app.fragment.base.ContainerTestActivity;
import com.dalbedor.clubtimmisa.app.fragment.base.ScreenActivityComponent;
import com.dalbedor.clubtimmisa.service.push.NotificationHandler;
import com.dalbedor.clubtimmisa.viewmodel.implementation.FlightsViewModel;
import com.dalbedor.clubtimmisa.viewmodel.implementation.MessagesViewModel;

import config.AppConfig;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;



/**
 * The main activity's part around the flight screens, wired as AppComponent wires it but by hand:
 * a fragment container, the fragment component that injects the flight pages, and the activity's
 * FlightsViewModel and MessagesViewModel over the real clients, database and log-in (all on the
 * stand-in server at the configured port). Use with @Config(application = app.menu.ScreenHostActivity.App.class).
 */
public class FlightsHost extends ContainerTestActivity implements GeneratedComponentManager<Object> {
    private final Object component = new ScreenActivityComponent<>(ScreenPart::new);
    private AppClients clients;
    private FlightsViewModel flightsViewModel;
    private MessagesViewModel messagesViewModel;

    @Override
    public Object generatedComponent() {
        return component;
    }

    /** The member logged in, as LoginFragment leaves it. */
    public void logIn(String email, String password) throws InterruptedException {
        graph();
        clients.logIn(email, password);
    }

    private void graph() {
        if (clients != null) {
            return;
        }
        Application app = getApplication();
        clients = new AppClients(app);
        flightsViewModel = new FlightsViewModel(clients.travelApi, new FlightsSource(clients.publicApi),
                new FlightSubscriptionRepository(clients.travelApi), clients.preferences, clients.schedulers);
        messagesViewModel = new MessagesViewModel(MessageDaoProvider.provideMessageDao(UserDatabaseProvider.provideDatabase(app)),
                new NotificationHandler(app), clients.schedulers);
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
