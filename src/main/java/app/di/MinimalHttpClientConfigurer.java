/*
 * Builder callback for NetworkModule.provideMinimalHttpClient that adds only the user-agent header
 * interceptor; invoke casts its argument to OkHttpClient.Builder, runs configure and returns Unit.
 * Apart from its name and caller it is the same as BaseHttpClientConfigurer.
 */
package app.di;

import app.headers.UserAgentHeader;
import config.AppConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import okhttp3.OkHttpClient;

final class MinimalHttpClientConfigurer extends Lambda implements Function1 {
    final AppConfig config;

    MinimalHttpClientConfigurer(AppConfig appConfig) {
        super(1);
        this.config = appConfig;
    }

    public final void configure(OkHttpClient.Builder $this$httpClient) {
        Intrinsics.checkNotNullParameter($this$httpClient, "$this$httpClient");
        $this$httpClient.addInterceptor(new UserAgentHeader(this.config));
    }

    @Override
    public Object invoke(Object p1) {
        configure((OkHttpClient.Builder) p1);
        return Unit.INSTANCE;
    }
}
