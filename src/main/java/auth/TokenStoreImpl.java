/*
 * Persists the access and refresh tokens under two preference keys and renews them with the
 * refresh-token grant; a successful refresh goes back through save, so the stored pair stays
 * current.
 */
package auth;

import android.content.SharedPreferences;

import com.dalbedor.clubtimmisa.service.auth.Token;

import app.api.TokenApi;
import config.AppConfig;
import io.reactivex.Single;

/** Keeps the tokens in the app's preferences; refreshes through the token server. */
public final class TokenStoreImpl implements TokenStore {
    static final String KEY_ACCESS_TOKEN = "auth_access_token";
    static final String KEY_REFRESH_TOKEN = "auth_refresh_token";
    static final String GRANT_REFRESH_TOKEN = "refresh_token";

    private final AppConfig config;
    private final TokenApi tokenApi;
    private final SharedPreferences preferences;

    public TokenStoreImpl(AppConfig config, TokenApi tokenApi, SharedPreferences preferences) {
        this.config = config;
        this.tokenApi = tokenApi;
        this.preferences = preferences;
    }

    @Override
    public String getAccessToken() {
        return preferences.getString(KEY_ACCESS_TOKEN, null);
    }

    /** A token without a refresh token (allowed on refresh) keeps the stored one. */
    @Override
    public void save(Token token) {
        SharedPreferences.Editor editor = preferences.edit().putString(KEY_ACCESS_TOKEN, token.getAccessToken());
        if (token.getRefreshToken() != null) {
            editor.putString(KEY_REFRESH_TOKEN, token.getRefreshToken());
        }
        // apply writes to disk asynchronously, but later reads in this process see the new values
        // at once.
        editor.apply();
    }

    @Override
    public Single<Token> refresh() {
        return Single.defer(() -> {
            // Read on subscription rather than when refresh() is called, so a resubscribed Single
            // picks up a token saved in between.
            String refreshToken = preferences.getString(KEY_REFRESH_TOKEN, null);
            if (refreshToken == null) {
                // Fails without any network call.
                return Single.error(new IllegalStateException("No refresh token"));
            }
            return tokenApi.refreshToken(refreshToken, config.getClientId(), GRANT_REFRESH_TOKEN, config.getScope())
                    .doOnSuccess(this::save);
        });
    }

    @Override
    public void clear() {
        // Removing both keys makes getAccessToken return null and leaves refresh() failing until
        // the next save.
        preferences.edit().remove(KEY_ACCESS_TOKEN).remove(KEY_REFRESH_TOKEN).apply();
    }
}
