/*
 * Builder callback for NetworkModule.provideHttpClient that adds the language header interceptor
 * and then the user-agent one, with no authentication. invoke casts the argument to
 * OkHttpClient.Builder, calls configure and returns Unit.
 */
package app.di;

import app.headers.LanguageHeader;
import app.headers.UserAgentHeader;
import config.AppConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import okhttp3.OkHttpClient;

final class InterceptingHttpClientConfigurer extends Lambda implements Function1 {
    final AppConfig config;

    InterceptingHttpClientConfigurer(AppConfig appConfig) {
        super(1);
        this.config = appConfig;
    }

    public final void configure(OkHttpClient.Builder $this$httpClient) {
        Intrinsics.checkNotNullParameter($this$httpClient, "$this$httpClient");
        // Application interceptors run in the order they are added, so the language header is
        // applied before the user-agent one.
        $this$httpClient.addInterceptor(new LanguageHeader(this.config));
        $this$httpClient.addInterceptor(new UserAgentHeader(this.config));
    }

    @Override
    public Object invoke(Object p1) {
        configure((OkHttpClient.Builder) p1);
        return Unit.INSTANCE;
    }
}
