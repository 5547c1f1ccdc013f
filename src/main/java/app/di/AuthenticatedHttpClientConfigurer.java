/*
 * Kotlin-style one-argument function that NetworkModule.buildHttpClient runs on an
 * OkHttpClient.Builder to add the language and user-agent header interceptors and then the token
 * handler. invoke casts its argument to the builder, calls configure and returns Unit.
 */
package app.di;

import app.headers.LanguageHeader;
import app.headers.UserAgentHeader;
import auth.TokenAuthInterceptor;
import config.AppConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import okhttp3.OkHttpClient;

final class AuthenticatedHttpClientConfigurer extends Lambda implements Function1 {
    final AppConfig config;
    final TokenAuthInterceptor authenticator;

    AuthenticatedHttpClientConfigurer(AppConfig appConfig, TokenAuthInterceptor tokenAuthInterceptor) {
        super(1);
        this.config = appConfig;
        this.authenticator = tokenAuthInterceptor;
    }

    public final void configure(OkHttpClient.Builder $this$httpClient) {
        Intrinsics.checkNotNullParameter($this$httpClient, "$this$httpClient");
        $this$httpClient.addInterceptor(new LanguageHeader(this.config));
        $this$httpClient.addInterceptor(new UserAgentHeader(this.config));
        // The same object serves both as authenticator and as interceptor
        $this$httpClient.authenticator(this.authenticator);
        // Added after the header interceptors, so it sees each outgoing request with the language
        // and user-agent headers already set; as authenticator it is also called by OkHttp on 401
        // responses.
        $this$httpClient.addInterceptor(this.authenticator);
    }

    @Override
    public Object invoke(Object p1) {
        configure((OkHttpClient.Builder) p1);
        return Unit.INSTANCE;
    }
}
