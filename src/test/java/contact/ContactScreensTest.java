package contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.binding.ToolbarButtonsBinding;
import app.menu.ScreenHostActivity;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.fragment.base.ContainerTestActivity;
import com.selrarel.languagecenter.LanguageCenter;

import config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.StandInServer;

/**
 * Contact help → "write" → contact options, as the main screen opens them, with texts from the
 * stand-in translation server and the contact settings (string pairs) of the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreenHostActivity.App.class)
public class ContactScreensTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.config_server_port));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void writeOpensTheOptionsWhoseButtonsStartTheMailAndMessengerIntents() {
        ScreenHostActivity activity = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        LanguageCenter.initialize(activity, new AppConfig(activity).getLanguageBaseUrl(), "app", "token", false);
        activity.getFragmentContainer().replace(ContainerTestActivity.FirstFragment.class);
        idle();
        activity.getFragmentContainer().add(ContactHelpFragment.class, add -> kotlin.Unit.INSTANCE);
        idle();
        ContactHelpFragment help = (ContactHelpFragment) activity.getFragmentContainer().getTopFragment();

        ContactHelpFragment.bindingOf(help).button2.performClick();
        idle();
        assertTrue(activity.getFragmentContainer().getTopFragment() instanceof ContactOptionsFragment);
        ContactOptionsFragment options = (ContactOptionsFragment) activity.getFragmentContainer().getTopFragment();
        ToolbarButtonsBinding binding = ToolbarButtonsBinding.bind(options.requireView());

        binding.button2.performClick();
        Intent bookingMail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, bookingMail.getAction());
        assertEquals("mailto:booking@example.com", bookingMail.getDataString());

        binding.button1.performClick();
        assertEquals("mailto:app@example.com", shadowOf(activity).getNextStartedActivity().getDataString());

        // The messenger URL is an http(s) link, so its button is there and opens it.
        assertEquals(View.VISIBLE, binding.button3.getVisibility());
        binding.button3.performClick();
        Intent messenger = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, messenger.getAction());
        assertEquals("https://m.me/example", messenger.getDataString());
    }
}
