/*
 * Builds the real TokenStoreImpl and AuthRepositoryImpl for the auth tests, with every network
 * call going to one MockWebServer. The token API and the user API share that server under
 * different base paths. The device registrar does nothing except count createRegistration calls.
 * The schedulers are all trampoline, so every reactive chain runs on the test thread and finishes
 * before blockingAwait() or test() returns. A test creates one fixture and must call close() to
 * shut the server down.
 */
package auth;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.Room;

import com.dalbedor.clubtimmisa.data.CTUserDatabase;
import com.google.gson.GsonBuilder;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import app.api.TokenApi;
import app.api.UserApi;
import app.push.DeviceTokenRegistrar;
import config.AppConfig;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import scheduler.SchedulerProvider;

/** The auth classes wired as the app wires them, against one MockWebServer (token server under /b2c/). */
final class AuthFixture {
    /**
     * Started in the constructor before either Retrofit is built, so server.url() gives the port
     * actually in use.
     */
    final MockWebServer server = new MockWebServer();
    final AppConfig config = new AppConfig(RuntimeEnvironment.getApplication());
    /**
     * The preferences file that the token store writes, which tests read directly to check that a
     * key has been removed.
     */
    final SharedPreferences preferences = RuntimeEnvironment.getApplication()
            .getSharedPreferences("auth_test", Context.MODE_PRIVATE);
    final TokenStoreImpl tokenStore;
    final AuthRepositoryImpl repository;
    /**
     * Goes up by one for each createRegistration subscription. This counts the device
     * registrations that the repository triggers.
     */
    int registrations;

    AuthFixture() throws IOException {
        server.start();
        TokenApi tokenApi = retrofit("/b2c/").create(TokenApi.class);
        UserApi publicApi = retrofit("/api/").create(UserApi.class);
        tokenStore = new TokenStoreImpl(config, tokenApi, preferences);
        // observeToken() never emits and registerToken() does nothing, so only
        // createRegistration() has an effect the tests can see.
        DeviceTokenRegistrar registrar = new DeviceTokenRegistrar() {
            @Override public Single<String> observeToken() { return Single.never(); }
            @Override public void registerToken(String token) { }
            @Override public Completable createRegistration() { return Completable.fromAction(() -> registrations++); }
        };
        // Trampoline runs work right away on the calling thread, so no test has to wait for events
        // or requests.
        SchedulerProvider schedulers = new SchedulerProvider() {
            @Override public Scheduler io() { return Schedulers.trampoline(); }
            @Override public Scheduler mainThread() { return Schedulers.trampoline(); }
            @Override public Scheduler computation() { return Schedulers.trampoline(); }
        };
        // allowMainThreadQueries is required because the trampoline schedulers run database work
        // on the test thread.
        repository = new AuthRepositoryImpl(config, tokenApi, publicApi, tokenStore, registrar, schedulers,
                Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CTUserDatabase.class).allowMainThreadQueries().build());
    }

    private Retrofit retrofit(String path) {
        return new Retrofit.Builder().baseUrl(server.url(path)).client(new OkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()))
                .build();
    }

    /**
     * A successful password-grant body, for example token("access-1", "refresh-1") with a Bearer
     * type expiring in 3600 seconds.
     */
    static MockResponse token(String access, String refresh) {
        return new MockResponse().setBody("{\"access_token\":\"" + access + "\",\"refresh_token\":\"" + refresh
                + "\",\"token_type\":\"Bearer\",\"expires_in\":3600}");
    }

    /**
     * Called from the test's tearDown so each test's server releases its port.
     */
    void close() throws IOException {
        server.shutdown();
    }
}
