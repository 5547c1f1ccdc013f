package auth;

import com.dalbedor.clubtimmisa.service.auth.Token;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Added to the authenticated client both as interceptor (puts the bearer token on each request)
 * and as authenticator (on a 401 refreshes the token and retries once; logs out when the refresh
 * fails).
 */
public final class TokenAuthInterceptor implements Interceptor, Authenticator {
    static final String HEADER = "Authorization";

    private final TokenStore tokenStore;
    private final AuthRepository authRepository;

    public TokenAuthInterceptor(TokenStore tokenStore, AuthRepository authRepository) {
        this.tokenStore = tokenStore;
        this.authRepository = authRepository;
    }

    private static Request withToken(Request request, String accessToken) {
        return request.newBuilder().header(HEADER, "Bearer " + accessToken).build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String accessToken = tokenStore.getAccessToken();
        Request request = chain.request();
        return chain.proceed(accessToken == null ? request : withToken(request, accessToken));
    }

    @Override
    public Request authenticate(Route route, Response response) {
        if (response.priorResponse() != null) {
            return null; // already retried once with a fresh token
        }
        synchronized (this) {
            // Another request may have refreshed the token while this one waited.
            String current = tokenStore.getAccessToken();
            String sent = response.request().header(HEADER);
            if (current != null && sent != null && !sent.equals("Bearer " + current)) {
                return withToken(response.request(), current);
            }
            Token token;
            try {
                token = tokenStore.refresh().blockingGet();
            } catch (RuntimeException e) {
                authRepository.logout().subscribe();
                return null;
            }
            return withToken(response.request(), token.getAccessToken());
        }
    }
}
