/*
 * Builds the networking stack: Gson instances with Joda adapters, OkHttpClients that differ only
 * in which interceptors their configurer adds, and Retrofit service interfaces bound to base URLs
 * from AppConfig. Every client goes through buildHttpClient, which sets 30 second connect and read
 * timeouts before handing the builder to a configurer. Each API method combines a client and a
 * Gson supplied by its caller, so the caller decides which ones an API gets. Nothing is cached
 * here; every call builds new objects.
 */
package app.di;

import app.api.CheckinApi;
import app.api.TokenApi;
import app.api.TravelApi;
import app.api.UserApi;
import auth.TokenAuthInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import config.AppConfig;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import com.google.gson.TypeAdapter;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public final class NetworkModule {
    public static final NetworkModule INSTANCE = new NetworkModule();

    private NetworkModule() {
    }

    /**
     * Parameters are matched by position to DateTime, LocalDateTime and LocalDate; swapping two
     * adapters compiles, since all share one static type, but breaks parsing.
     */
    public final Gson provideGson(TypeAdapter dateTimeTypeAdapter, TypeAdapter localDateTimeTypeAdapter, TypeAdapter localDateTypeAdapter) {
        Intrinsics.checkNotNullParameter(dateTimeTypeAdapter, "dateTimeTypeAdapter");
        Intrinsics.checkNotNullParameter(localDateTimeTypeAdapter, "localDateTimeTypeAdapter");
        Intrinsics.checkNotNullParameter(localDateTypeAdapter, "localDateTypeAdapter");
        // With this setting Gson reads and writes only fields marked @Expose; unannotated fields
        // are skipped in both directions.
        GsonBuilder gsonBuilderExcludeFieldsWithoutExposeAnnotation = new GsonBuilder().excludeFieldsWithoutExposeAnnotation();
        Intrinsics.checkNotNullExpressionValue(gsonBuilderExcludeFieldsWithoutExposeAnnotation, "excludeFieldsWithoutExposeAnnotation(...)");
        // registerTypeAdapter binds an adapter to this exact class only, so subclasses of these
        // Joda types would not use it.
        gsonBuilderExcludeFieldsWithoutExposeAnnotation.registerTypeAdapter(DateTime.class, dateTimeTypeAdapter);
        gsonBuilderExcludeFieldsWithoutExposeAnnotation.registerTypeAdapter(LocalDateTime.class, localDateTimeTypeAdapter);
        gsonBuilderExcludeFieldsWithoutExposeAnnotation.registerTypeAdapter(LocalDate.class, localDateTypeAdapter);
        Gson gsonCreate = gsonBuilderExcludeFieldsWithoutExposeAnnotation.create();
        Intrinsics.checkNotNullExpressionValue(gsonCreate, "create(...)");
        return gsonCreate;
    }

    /**
     * Same setup as provideGson, with a fourth adapter registered for LocalTime.
     */
    public final Gson provideGsonWithLocalTime(TypeAdapter dateTimeTypeAdapter, TypeAdapter localDateTimeTypeAdapter, TypeAdapter localDateTypeAdapter, TypeAdapter localTimeTypeAdapter) {
        Intrinsics.checkNotNullParameter(dateTimeTypeAdapter, "dateTimeTypeAdapter");
        Intrinsics.checkNotNullParameter(localDateTimeTypeAdapter, "localDateTimeTypeAdapter");
        Intrinsics.checkNotNullParameter(localDateTypeAdapter, "localDateTypeAdapter");
        Intrinsics.checkNotNullParameter(localTimeTypeAdapter, "localTimeTypeAdapter");
        GsonBuilder gsonBuilderExcludeFieldsWithoutExposeAnnotation = new GsonBuilder().excludeFieldsWithoutExposeAnnotation();
        Intrinsics.checkNotNullExpressionValue(gsonBuilderExcludeFieldsWithoutExposeAnnotation, "excludeFieldsWithoutExposeAnnotation(...)");
        gsonBuilderExcludeFieldsWithoutExposeAnnotation.registerTypeAdapter(DateTime.class, dateTimeTypeAdapter);
        gsonBuilderExcludeFieldsWithoutExposeAnnotation.registerTypeAdapter(LocalDateTime.class, localDateTimeTypeAdapter);
        gsonBuilderExcludeFieldsWithoutExposeAnnotation.registerTypeAdapter(LocalDate.class, localDateTypeAdapter);
        gsonBuilderExcludeFieldsWithoutExposeAnnotation.registerTypeAdapter(LocalTime.class, localTimeTypeAdapter);
        Gson gsonCreate = gsonBuilderExcludeFieldsWithoutExposeAnnotation.create();
        Intrinsics.checkNotNullExpressionValue(gsonCreate, "create(...)");
        return gsonCreate;
    }

    /**
     * The minimal, base, plain and authenticated clients share the same timeouts and differ only
     * in their interceptors: user-agent only for minimal and base, language plus user-agent for
     * plain, and both headers plus the token handler for authenticated.
     */
    public final OkHttpClient provideMinimalHttpClient(AppConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        return buildHttpClient(new MinimalHttpClientConfigurer(config));
    }

    public final OkHttpClient provideBaseHttpClient(AppConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        return buildHttpClient(new BaseHttpClientConfigurer(config));
    }

    public final OkHttpClient provideHttpClient(AppConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        return buildHttpClient(new InterceptingHttpClientConfigurer(config));
    }

    public final OkHttpClient provideAuthenticatedHttpClient(AppConfig config, TokenAuthInterceptor authenticator) {
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(authenticator, "authenticator");
        // The authenticator object is passed by reference, so any token state it holds is shared
        // by every client built with it.
        return buildHttpClient(new AuthenticatedHttpClientConfigurer(config, authenticator));
    }

    // Shared client setup: 30 second timeouts, then the caller's extra configuration
    private final OkHttpClient buildHttpClient(Function1 configure) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only connect and read timeouts are set; write and call timeouts keep OkHttp's defaults.
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        // Every caller here passes a configurer; a null one would yield a client with only the
        // timeouts.
        if (configure != null) {
            configure.invoke(builder);
        }
        OkHttpClient clientBuild = builder.build();
        Intrinsics.checkNotNullExpressionValue(clientBuild, "build(...)");
        return clientBuild;
    }

    public final UserApi provideFirstApi(AppConfig config, OkHttpClient client, Gson gson) {
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(gson, "gson");
        // Retrofit requires the base URL to end with a slash and throws IllegalArgumentException
        // otherwise. createAsync makes the returned RxJava 2 types run calls through OkHttp's
        // asynchronous enqueue, so subscribing does not block the calling thread; the Gson
        // converter handles request and response bodies.
        Object objCreate = new Retrofit.Builder().client(client).baseUrl(config.getApiBaseUrl()).addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.createAsync()).addConverterFactory(GsonConverterFactory.create(gson)).build().create(UserApi.class);
        Intrinsics.checkNotNullExpressionValue(objCreate, "create(...)");
        return (UserApi) objCreate;
    }

    public final TokenApi provideSecondApi(AppConfig config, OkHttpClient client, Gson gson) {
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(gson, "gson");
        // Same setup as the other APIs but against the B2C authority URL; builder call order does
        // not matter, since build() reads all settings at once.
        Object objCreate = new Retrofit.Builder().baseUrl(config.getB2cAuthorityUrl()).client(client).addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.createAsync()).addConverterFactory(GsonConverterFactory.create(gson)).build().create(TokenApi.class);
        Intrinsics.checkNotNullExpressionValue(objCreate, "create(...)");
        return (TokenApi) objCreate;
    }

    public final CheckinApi provideThirdApi(AppConfig config, OkHttpClient client, Gson gson) {
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(gson, "gson");
        // Uses the logging base URL rather than the main API URL.
        Object objCreate = new Retrofit.Builder().client(client).baseUrl(config.getLoggingBaseUrl()).addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.createAsync()).addConverterFactory(GsonConverterFactory.create(gson)).build().create(CheckinApi.class);
        Intrinsics.checkNotNullExpressionValue(objCreate, "create(...)");
        return (CheckinApi) objCreate;
    }

    public final TravelApi provideFourthApi(AppConfig config, OkHttpClient client, Gson gson) {
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(gson, "gson");
        // Bound to the same API base URL as provideFirstApi; each call still builds a separate
        // Retrofit instance.
        Object objCreate = new Retrofit.Builder().client(client).baseUrl(config.getApiBaseUrl()).addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.createAsync()).addConverterFactory(GsonConverterFactory.create(gson)).build().create(TravelApi.class);
        Intrinsics.checkNotNullExpressionValue(objCreate, "create(...)");
        return (TravelApi) objCreate;
    }
}
