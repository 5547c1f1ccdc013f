package com.dalbedor.clubtimmisa.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentHost;
import com.dalbedor.clubtimmisa.app.widget.MenuWidget;
import com.dalbedor.clubtimmisa.app.widget.toolbar.Toolbar;
import com.selrarel.languagecenter.LanguageCenter;

import app.binding.FragmentContainerBinding;
import app.extensions.StringResources;
import app.push.DeviceTokenRegistrar;
import app.push.MessageReceiver;
import auth.AuthRepository;
import hosting.ActivityHost;
import logging.AppLog;

import kotlin.Unit;

/**
 * The main screen: hosts the main fragment container with the front page at the bottom, opens
 * the screens of the menu entries and toolbar actions, hands a tapped notification's message to
 * the in-app receiver, registers the device token, and returns to LoginActivity when the user is
 * (or gets) logged out.
 */
public final class MainActivity extends HiltMainActivity {

    /** Menu entry ids, as the front-page menu (arrays 2130903044) and the menu screen give them. */
    public static final int MENU_BOOK = 1;
    public static final int MENU_MAGAZINES = 2;
    public static final int MENU_TRAVELS = 3;
    /** Carries the flight-update badge. */
    public static final int MENU_FLIGHTS = 4;
    public static final int MENU_ADVANTAGES = 5;
    /** Takes menu slot 2 instead of MENU_TRAVELS while a boarding pass exists. */
    public static final int MENU_BOARDING_PASSES = 6;
    public static final int MENU_CONTACT = 7;
    /** "Add travel", also from the empty travel list and the front page's travel card. */
    public static final int MENU_ADD_TRAVEL = 8;
    public static final int MENU_ABOUT = 9;
    /** The profile button of CTToolbar. */
    public static final int MENU_PROFILE = 1001;

    /** Toolbar main-button actions (Toolbar.setActionMain): menu, back, close. */
    public static final int ACTION_MENU = 1;
    public static final int ACTION_BACK = 2;
    public static final int ACTION_CLOSE = 3;

    static final String EXTRA_MESSAGE_ID = "message_id";
    static final String EXTRA_LOGOUT_MESSAGE = "logout_message";
    static final String ACTION_MESSAGE = "com.dalbedor.clubtimmisa.intent.action.MESSAGE";

    public AuthRepository authRepository;
    public MessageReceiver messageReceiver;
    public DeviceTokenRegistrar deviceTokenRegistrar;
    public LanguageCenter languageCenter;

    /** A notification's message id, handed to the receiver once the screens are resumed. */
    private int pendingMessageId = -1;
    private boolean receiverRegistered;

    @Override
    public ViewBinding createBinding(LayoutInflater inflater) {
        return FragmentContainerBinding.inflate(inflater);
    }

    @Override
    public FragmentContainer getFragmentContainer() {
        return ((FragmentContainerBinding) getBinding()).fragmentContainer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!authRepository.isLoggedIn()) {
            openLogin(null);
            return;
        }
        getDisposables().add(authRepository.getEvents().subscribe(event -> {
            if (event.getType() == AuthRepository.AuthEventType.DID_LOG_OUT) {
                openLogin(logoutMessage(event));
            }
        }));
        getDisposables().add(deviceTokenRegistrar.createRegistration().subscribe(
                () -> AppLog.logger.debug("Device token registered"),
                error -> AppLog.logger.error(error, "Device token registration failed")));
        messageReceiver.register(this);
        receiverRegistered = true;
        if (savedInstanceState == null) {
            getFragmentContainer().replace(screen(FRONT_PAGE));
        }
        takeMessageId(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        takeMessageId(intent);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The screens subscribe to the receiver in their onResume, which has run by now.
        if (pendingMessageId >= 0) {
            Intent message = new Intent(ACTION_MESSAGE).putExtra(EXTRA_MESSAGE_ID, pendingMessageId);
            pendingMessageId = -1;
            messageReceiver.onReceive(this, message);
        }
    }

    @Override
    protected void onDestroy() {
        if (receiverRegistered) {
            messageReceiver.unregister(this);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    private void takeMessageId(Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_MESSAGE_ID)) {
            pendingMessageId = intent.getIntExtra(EXTRA_MESSAGE_ID, -1);
            intent.removeExtra(EXTRA_MESSAGE_ID);
        }
    }

    private static String logoutMessage(AuthRepository.Event event) {
        Throwable error = event.getError();
        if (error != null && error.getMessage() != null) {
            return error.getMessage();
        }
        return StringResources.getString("logout_message", "Du er logget ud.");
    }

    /** Back to the login screen, this one removed; a message is shown there when given. */
    private void openLogin(String message) {
        Intent intent = new Intent().setClassName(this, LOGIN_SCREEN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (message != null) {
            intent.putExtra(EXTRA_LOGOUT_MESSAGE, message);
        }
        startActivity(intent);
        finish();
    }

    /** The side menu, from the toolbar's menu button. */
    public void openMenu() {
        getFragmentContainer().add(screen(MENU_SCREEN), transition -> {
            transition.useSlideHorizontal();
            return Unit.INSTANCE;
        });
    }

    /**
     * Opens the screen of a menu entry or toolbar action on top of the current one; ids without
     * a screen are ignored (screens route their own actions first).
     */
    public void openScreen(int id, View origin) {
        String screen = SCREENS.get(id);
        if (screen == null) {
            AppLog.logger.debug("No screen for menu id %d", id);
            return;
        }
        getFragmentContainer().add(screen(screen), transition -> {
            if (id == MENU_BOARDING_PASSES) {
                transition.getArguments2().putInt("initial_page", 1);
            }
            transition.useSlideHorizontal();
            return Unit.INSTANCE;
        });
    }

    /**
     * The screens (and the login screen) are named, not linked: they implement NavigationListener,
     * nested here, so linking their classes here would make each of them need all the others to
     * compile.
     */
    private static final String LOGIN_SCREEN = "com.dalbedor.clubtimmisa.app.activity.LoginActivity";
    private static final String FRONT_PAGE = "app.boarding.FrontPageFragment";
    private static final String MENU_SCREEN = "app.menu.MenuFragment";
    private static final SparseArray<String> SCREENS = new SparseArray<>();

    static {
        SCREENS.put(MENU_BOOK, "com.dalbedor.clubtimmisa.app.fragment.book.BookFragment");
        SCREENS.put(MENU_MAGAZINES, "app.fragment.injection.MagazinesFragment");
        SCREENS.put(MENU_TRAVELS, "app.travels.TravelsFragment");
        SCREENS.put(MENU_FLIGHTS, "app.flights.FlightsFragment2");
        SCREENS.put(MENU_ADVANTAGES, "app.advantages.AdvantagesFragment");
        SCREENS.put(MENU_BOARDING_PASSES, "app.travels.TravelsFragment");
        SCREENS.put(MENU_CONTACT, "contact.ContactHelpFragment");
        SCREENS.put(MENU_ADD_TRAVEL, "app.travels.AddReservationFragment");
        SCREENS.put(MENU_ABOUT, "app.menu.AboutFragment");
        SCREENS.put(MENU_PROFILE, "app.profile.ProfileFragment");
    }

    /** The fragment class of a screen named in SCREENS. */
    static Class<? extends Fragment> screen(String className) {
        try {
            return Class.forName(className).asSubclass(Fragment.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Missing screen " + className, e);
        }
    }

    /**
     * Implemented by the main screens' fragments. Each method has a default body in DefaultImpls
     * (the Kotlin interface form); Java implementers call it explicitly.
     */
    public interface NavigationListener {
        /** Subscribes to the toolbar's action clicks and dispatches them to the methods below. */
        default void setupToolbar(Toolbar toolbar) {
            DefaultImpls.setupToolbar(this, toolbar);
        }

        /** Called once the fragment's toolbar view exists. */
        default void bindToolbar(Toolbar toolbar) {
            DefaultImpls.bindToolbar(this, toolbar);
        }

        /** A menu entry or toolbar action with this id was clicked. */
        default void onMenuItemClick(int id, View view) {
            DefaultImpls.onMenuItemClick(this, id, view);
        }

        /** True when the long press was handled. */
        default boolean onMenuItemLongPress(int id, View view) {
            return DefaultImpls.onMenuItemLongPress(this, id, view);
        }

        /** The toolbar's main button (menu, back or close). */
        default void onNavigationClick(View view) {
            DefaultImpls.onNavigationClick(this, view);
        }

        /** The toolbar's profile button. */
        default void onToolbarAction(View view) {
            DefaultImpls.onToolbarAction(this, view);
        }

        /** Sends the menu's clicks to onMenuItemClick. */
        default void attachMenuWidget(MenuWidget menuWidget) {
            DefaultImpls.attachMenuWidget(this, menuWidget);
        }

        final class DefaultImpls {
            private DefaultImpls() {
            }

            public static void setupToolbar(NavigationListener listener, Toolbar toolbar) {
                ((FragmentHost) listener).getDisposables().add(toolbar.getStatusSubject()
                        .subscribe(action -> dispatchAction(listener, (Toolbar.ActionView) action)));
            }

            public static void bindToolbar(NavigationListener listener, Toolbar toolbar) {
                listener.setupToolbar(toolbar);
            }

            public static void onMenuItemClick(NavigationListener listener, int id, View view) {
                MainActivity activity = mainActivity(listener);
                if (activity != null) {
                    activity.openScreen(id, view);
                }
            }

            public static boolean onMenuItemLongPress(NavigationListener listener, int id, View view) {
                return false;
            }

            /** The menu button opens the side menu; back and close go back. */
            public static void onNavigationClick(NavigationListener listener, View view) {
                if (view instanceof Toolbar.ActionView && ((Toolbar.ActionView) view).getAction() == ACTION_MENU) {
                    MainActivity activity = mainActivity(listener);
                    if (activity != null) {
                        activity.openMenu();
                    }
                    return;
                }
                ActivityHost host = ((FragmentHost) listener).getActivityHost();
                if (host != null) {
                    host.onToolbarNavigation();
                }
            }

            public static void onToolbarAction(NavigationListener listener, View view) {
                listener.onMenuItemClick(MENU_PROFILE, view);
            }

            public static void attachMenuWidget(NavigationListener listener, MenuWidget menuWidget) {
                ((FragmentHost) listener).getDisposables().add(menuWidget.getClicks().subscribe(event -> {
                    MenuWidget.MenuClickEvent click = (MenuWidget.MenuClickEvent) event;
                    listener.onMenuItemClick(click.getId(), click.getOrigin());
                }));
            }

            private static void dispatchAction(NavigationListener listener, Toolbar.ActionView action) {
                int id = action.getAction();
                if (id == ACTION_MENU || id == ACTION_BACK || id == ACTION_CLOSE) {
                    listener.onNavigationClick(action.getView());
                } else if (id == MENU_PROFILE) {
                    listener.onToolbarAction(action.getView());
                } else {
                    listener.onMenuItemClick(id, action.getView());
                }
            }

            private static MainActivity mainActivity(NavigationListener listener) {
                Object activity = ((Fragment) listener).getActivity();
                return activity instanceof MainActivity ? (MainActivity) activity : null;
            }
        }
    }
}
