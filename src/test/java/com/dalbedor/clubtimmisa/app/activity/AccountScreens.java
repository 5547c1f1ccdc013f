package com.dalbedor.clubtimmisa.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalbedor.clubtimmisa.app.AppScreens;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;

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

    public static Fragment top(BaseActivity activity) {
        FragmentContainer container = activity.getFragmentContainer();
        return container.getTopFragment();
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Taps like a person: the app's buttons take one tap per throttle window, so it waits that out first. */
    public static void tap(View root, int id) {
        try {
            Thread.sleep(app.extensions.ClickUtils.DEFAULT_WINDOW_MILLIS + 50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        View view = root.findViewById(id);
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        AppScreens.await(() -> true);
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
