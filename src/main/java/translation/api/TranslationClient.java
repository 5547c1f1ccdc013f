/*
 * Builds a Retrofit implementation of TranslationApi on top of an OkHttp client that answers
 * authentication challenges with basic credentials. The constructor fixes the client setup: the
 * authenticator, a logging interceptor added only when LanguageCenter.loggingEnabled is set, and
 * Gson conversion for bodies. setLogging later switches that interceptor's output and does nothing
 * if no interceptor was added.
 */
package translation.api;

import com.selrarel.languagecenter.LanguageCenter;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.Authenticator;
import okhttp3.Credentials;

import retrofit2.Retrofit;

public final class TranslationClient {

    private final TranslationApi api;

    /**
     * Stays null unless logging was enabled at construction.
     */
    private LoggingInterceptor loggingInterceptor;

    public TranslationClient(String url, String username, String password) {

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .authenticator(new AuthInterceptor(username, password));

        if (LanguageCenter.loggingEnabled) {
            loggingInterceptor = new LoggingInterceptor();
            clientBuilder.addInterceptor(loggingInterceptor);
            // Output starts off; a caller turns it on with setLogging(true).
            setLogging(false);
        }

        // Retrofit rejects a base URL whose path does not end in a slash, and resolves relative
        // paths such as strings against it.
        Retrofit retrofit = new Retrofit.Builder()
                .client(clientBuilder.build())
                .baseUrl(url)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();

        api = retrofit.create(TranslationApi.class);
    }

    public TranslationApi getApi() {
        return api;
    }

    public void setLogging(boolean showRequestResponse) {
        if (loggingInterceptor != null) {
            loggingInterceptor
                    .showRequestURL(showRequestResponse)
                    .showRequestHeader(showRequestResponse)
                    .showRequestBody(showRequestResponse)
                    .showResponseBody(showRequestResponse);
        }
    }

    /**
     * OkHttp calls this only after a response demands authentication, so credentials are sent only
     * when a request is retried.
     */
    private static class AuthInterceptor implements Authenticator {

        private final String username;
        private final String password;

        AuthInterceptor(String username, String password) {
            this.username = username;
            this.password = password;
        }

        // Answers an authentication challenge by repeating the request with basic credentials
        @Override
        public Request authenticate(Route route, Response response) {

            final String basicAuth = Credentials.basic(username, password);

            // If these exact credentials were already rejected, returning null makes OkHttp stop
            // and hand back that response instead of retrying indefinitely.
            if (basicAuth.equals(response.request().header("Authorization"))) {
                return null;
            }

            return response.request().newBuilder().header("Authorization", basicAuth).build();
        }
    }
}
