package com.dalbedor.clubtimmisa.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalbedor.clubtimmisa.app.AppScreens;
import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.dalbedor.clubtimmisa.app.widget.MenuWidget;

import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;

/** The account screens as a member uses them: the login form, typing, tapping, reading dialogs. */
public final class AccountScreens {
    private AccountScreens() {
    }

    /** Launches the app (nobody logged in) and waits for the login form. */
    public static LoginActivity openLogin(Context context) throws ClassNotFoundException {
        LoginActivity login = (LoginActivity) AppScreens.follow(AppScreens.launch(context));
        AppScreens.await(() -> top(login) != null);
        assertEquals("LoginFragment", top(login).getClass().getSimpleName());
        return login;
    }

    /** Fills the login form and taps "log in". */
    public static void logIn(LoginActivity login, String email, String password) {
        View form = top(login).requireView();
        type(form, com.dalbedor.clubtimmisa.R.id.email_input, email);
        type(form, com.dalbedor.clubtimmisa.R.id.password_input, password);
        tap(form, com.dalbedor.clubtimmisa.R.id.submit_button);
    }

    /** Launches the app, logs the member in on the login form, and returns the main screen once it shows its front page. */
    public static MainActivity openMain(Context context, String email, String password) throws ClassNotFoundException {
        LoginActivity login = openLogin(context);
        logIn(login, email, password);
        MainActivity main = (MainActivity) AppScreens.follow(login);
        AppScreens.await(() -> top(main) != null && top(main).getView() != null);
        return main;
    }

    /**
     * Taps the entry with this menu id in the front page's menu or, where that has none, in the side
     * menu that the toolbar's menu button opens, and returns the screen that the entry opens.
     */
    public static Fragment openScreen(MainActivity main, int menuId) {
        MenuWidget.OptionItem entry = menuEntry(top(main).requireView().findViewById(R.id.menu_widget), menuId);
        if (entry == null) {
            Fragment frontPage = top(main);
            tap(frontPage.requireView(), R.id.ctToolbarActionMain);
            AppScreens.await(() -> top(main) != frontPage && top(main).getView() != null);
            entry = menuEntry(top(main).requireView().findViewById(R.id.menuWidget), menuId);
        }
        Fragment menu = top(main);
        tap(entry.getView());
        AppScreens.await(() -> top(main) != menu && top(main).getView() != null);
        return top(main);
    }

    /** The option with this id in a menu, or null. */
    public static MenuWidget.OptionItem menuEntry(MenuWidget menu, int menuId) {
        for (int i = 0; menu != null; i++) {
            MenuWidget.MenuItem item;
            try {
                item = menu.getItem(i);
            } catch (IndexOutOfBoundsException end) {
                return null;
            }
            if (item instanceof MenuWidget.OptionItem && ((MenuWidget.OptionItem) item).getId() == menuId) {
                return (MenuWidget.OptionItem) item;
            }
        }
        return null;
    }

    public static Fragment top(BaseActivity activity) {
        FragmentContainer container = activity.getFragmentContainer();
        return container.getTopFragment();
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Taps like a person, after a pause. */
    public static void tap(View root, int id) {
        tap(root.findViewById(id));
    }

    public static void tap(View view) {
        pause();
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        AppScreens.await(() -> true);
    }

    /**
     * A person's pause before the next tap or key: the app's buttons take one tap per throttle
     * window, so it lasts that long, while the screen's clock runs on (an opening screen's
     * animation ends meanwhile).
     */
    public static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(app.extensions.ClickUtils.DEFAULT_WINDOW_MILLIS + 50));
        try {
            Thread.sleep(app.extensions.ClickUtils.DEFAULT_WINDOW_MILLIS + 50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Waits for a dialog other than the one given, and returns it. */
    public static Dialog awaitDialog(Dialog previous) {
        AppScreens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The member as the club server holds it, read with the app's own settings (token authority,
     * client id, API address), or null when the server refuses the e-mail and password.
     */
    public static com.google.gson.JsonObject serverMember(Context context, String email, String password) throws java.io.IOException {
        config.AppConfig config = new config.AppConfig(context);
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
        okhttp3.HttpUrl tokenUrl = okhttp3.HttpUrl.get(config.getB2cAuthorityUrl() + "token").newBuilder()
                .addQueryParameter("username", email).addQueryParameter("password", password)
                .addQueryParameter("client_id", config.getClientId()).addQueryParameter("grant_type", "password")
                .addQueryParameter("scope", config.getScope()).build();
        String token;
        try (okhttp3.Response response = http.newCall(new okhttp3.Request.Builder().url(tokenUrl)
                .post(okhttp3.RequestBody.create(new byte[0])).build()).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            token = com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject().get("access_token").getAsString();
        }
        try (okhttp3.Response response = http.newCall(new okhttp3.Request.Builder().url(config.getApiBaseUrl() + "users/current")
                .header("Authorization", "Bearer " + token).build()).execute()) {
            return com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    public static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
