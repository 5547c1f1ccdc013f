package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import app.binding.MenuScreenBinding;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.fragment.base.ContainerTestActivity;
import com.dalbedor.clubtimmisa.app.widget.MenuWidget;
import com.selrarel.languagecenter.LanguageCenter;

import config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.StandInServer;

/** The side menu as MainActivity opens it, for a member logged in at the stand-in token server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreenHostActivity.App.class)
public class MenuFragmentTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.config_server_port));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void menuListsTheMainScreensAndLogsTheMemberOut() throws Exception {
        ScreenHostActivity activity = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        LanguageCenter.initialize(activity, new AppConfig(activity).getLanguageBaseUrl(), "app", "token", false);
        // The app's schedulers deliver on the main thread, so the looper is run until the log-in is done.
        activity.authRepository().logIn("anna.jensen@example.com", "Kaffe1234").subscribe(() -> { }, error -> { throw new AssertionError(error); });
        for (int i = 0; i < 300 && !activity.authRepository().isLoggedIn(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.authRepository().isLoggedIn());
        activity.getFragmentContainer().replace(ContainerTestActivity.FirstFragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        activity.getFragmentContainer().add(MenuFragment.class, add -> kotlin.Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        MenuFragment menu = (MenuFragment) activity.getFragmentContainer().getTopFragment();
        MenuWidget widget = MenuScreenBinding.bind(menu.requireView()).menuWidget;

        List<Integer> ids = new ArrayList<>();
        Button logout = null;
        int entries = activity.getResources().getIntArray(R.array.menu_screen_ids).length;
        // The entries and the separator before log out.
        for (int i = 0; i < entries + 1; i++) {
            if (widget.getItem(i) instanceof MenuWidget.OptionItem) {
                MenuWidget.OptionItem option = (MenuWidget.OptionItem) widget.getItem(i);
                ids.add(option.getId());
                if (option.getId() == MenuFragment.MENU_LOGOUT) {
                    logout = (Button) option.getView();
                }
            }
        }
        // Every entry but log out is a screen MainActivity opens.
        assertEquals(List.of(MainActivity.MENU_TRAVELS, MainActivity.MENU_FLIGHTS, MainActivity.MENU_BOOK, MainActivity.MENU_ADVANTAGES,
                MainActivity.MENU_MAGAZINES, MainActivity.MENU_PROFILE, MainActivity.MENU_CONTACT, MainActivity.MENU_ABOUT,
                MenuFragment.MENU_LOGOUT), ids);

        logout.performClick();
        for (int i = 0; i < 300 && activity.authRepository().isLoggedIn(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(activity.authRepository().isLoggedIn());
    }
}
