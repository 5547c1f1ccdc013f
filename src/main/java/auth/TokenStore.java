package auth;

import com.dalbedor.clubtimmisa.service.auth.Token;

import io.reactivex.Single;

/** Keeps the user's access and refresh tokens. */
public interface TokenStore {
    /** The current access token, or null when logged out. */
    String getAccessToken();

    void save(Token token);

    /** Asks the token server for a new token with the stored refresh token and saves it. */
    Single<Token> refresh();

    void clear();
}
