package contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.binding.ToolbarButtonsBinding;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.AppScreens;
import com.dalbedor.clubtimmisa.app.CTApplication;
import com.dalbedor.clubtimmisa.app.StandInServers;
import com.dalbedor.clubtimmisa.app.activity.AccountScreens;
import com.dalbedor.clubtimmisa.app.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/**
 * Contact help → "write" → contact options, opened from the front page's Contact entry, with texts
 * from the stand-in translation server and the contact settings (string pairs) of the app, under
 * native graphics as the start shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CTApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactScreensTest {
    @Rule
    public final StandInServers servers = new StandInServers();

    @Test
    public void writeOpensTheOptionsWhoseButtonsStartTheMailAndMessengerIntents() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MainActivity main = AccountScreens.openMain(context, "anna.jensen@example.com", "Kaffe1234");
        ContactHelpFragment help = (ContactHelpFragment) AccountScreens.openScreen(main, MainActivity.MENU_CONTACT);

        AccountScreens.tap(ContactHelpFragment.bindingOf(help).button2);
        AppScreens.await(() -> AccountScreens.top(main) instanceof ContactOptionsFragment && AccountScreens.top(main).getView() != null);
        ToolbarButtonsBinding binding = ToolbarButtonsBinding.bind(AccountScreens.top(main).requireView());

        AccountScreens.tap(binding.button2);
        Intent bookingMail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, bookingMail.getAction());
        assertEquals("mailto:booking@example.com", bookingMail.getDataString());

        AccountScreens.tap(binding.button1);
        assertEquals("mailto:app@example.com", shadowOf(main).getNextStartedActivity().getDataString());

        // The messenger URL is an http(s) link, so its button is there and opens it.
        assertEquals(View.VISIBLE, binding.button3.getVisibility());
        AccountScreens.tap(binding.button3);
        Intent messenger = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, messenger.getAction());
        assertEquals("https://m.me/example", messenger.getDataString());

        // The options (opened with a circular reveal) close by their close button and by back.
        AccountScreens.tap(binding.toolbar, R.id.ctToolbarActionMain);
        AppScreens.await(() -> AccountScreens.top(main) == help);
        AccountScreens.tap(ContactHelpFragment.bindingOf(help).button2);
        AppScreens.await(() -> AccountScreens.top(main) instanceof ContactOptionsFragment && AccountScreens.top(main).getView() != null);
        AccountScreens.pause();
        main.onBackPressed();
        AppScreens.await(() -> AccountScreens.top(main) == help);
    }
}
