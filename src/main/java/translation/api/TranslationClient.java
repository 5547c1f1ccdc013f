package translation.api;

import translation.LanguageCenter;
import V5.E_2;
import V5.H_2;
import V5.J_2;
import V5.L_2;
import V5.d_2;
import V5.q_2;

import m6.F_2;

public final class TranslationClient {

    private final TranslationApi api;

    private LoggingInterceptor loggingInterceptor;

    public TranslationClient(String url, String username, String password) {

        E_2.b_2 clientBuilder = new E_2.b_2()
                .b(new AuthInterceptor(username, password));

        // LanguageCenter.loggingEnabled is read only here, so changing it later neither adds nor
        // removes the logging interceptor.
        if (LanguageCenter.loggingEnabled) {
            loggingInterceptor = new LoggingInterceptor();
            clientBuilder.a(loggingInterceptor);
            // Logging begins with all request and response output off; a later setLogging(true)
            // turns it on.
            setLogging(false);
        }

        F_2 retrofit = new F_2.b_2()
                .g(clientBuilder.c())
                .d(url)
                .b(o6.a_2.f())
                .e();

        api = retrofit.b(TranslationApi.class);
    }

    public TranslationApi getApi() {
        return api;
    }

    public void setLogging(boolean showRequestResponse) {
        // loggingInterceptor is null when logging was off at construction, and then this call does
        // nothing.
        if (loggingInterceptor != null) {
            loggingInterceptor
                    .showRequestURL(showRequestResponse)
                    .showRequestHeader(showRequestResponse)
                    .showRequestBody(showRequestResponse)
                    .showResponseBody(showRequestResponse);
        }
    }

    private static class AuthInterceptor implements d_2 {

        private final String username;
        private final String password;

        AuthInterceptor(String username, String password) {
            this.username = username;
            this.password = password;
        }

        // Answers an authentication challenge by repeating the request with basic credentials
        @Override
        public H_2 b(L_2 route, J_2 response) {

            // The header value is built again on each call from the stored username and password.
            final String basicAuth = q_2.a(username, password);

            return response.j0().h().d("Authorization", basicAuth).b();
        }
    }
}
