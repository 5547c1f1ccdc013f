package com.dalbedor.clubtimmisa.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.dalbedor.clubtimmisa.app.activity.LoginActivity;
import com.dalbedor.clubtimmisa.app.activity.MainActivity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/**
 * The app as its users start it (the README's start command): the stand-in servers run, the
 * launcher activity of the manifest starts under CTApplication, and the screen it ends on is
 * saved as target/screen.png. A first start has nobody logged in, so that is the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = CTApplication.class)
public class LauncherTest {
    @Rule
    public final StandInServers servers = new StandInServers();

    @Test
    public void theLauncherShowsTheLoginScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof CTApplication);

        Activity launcher = AppScreens.launch(context);
        assertTrue(launcher instanceof MainActivity);
        // Nobody is logged in: the main screen hands over to the login screen and closes.
        LoginActivity login = (LoginActivity) AppScreens.follow(launcher);
        assertTrue(launcher.isFinishing());

        // The login form follows once the translations have loaded from the server.
        AppScreens.await(() -> login.getFragmentContainer().getTopFragment() != null);
        assertEquals("LoginFragment", login.getFragmentContainer().getTopFragment().getClass().getSimpleName());

        File picture = AppScreens.savePicture(login, new File("target/screen.png"));
        assertTrue(picture.length() > 0);
    }
}
