package auth;

import com.dalbedor.clubtimmisa.data.CTUserDatabase;
import com.dalbedor.clubtimmisa.service.error.CTErrorTransformer;
import com.dalbedor.clubtimmisa.service.request.CreateUserBody;

import app.api.TokenApi;
import app.api.UserApi;
import app.push.DeviceTokenRegistrar;
import scheduler.SchedulerProvider;
import config.AppConfig;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Logs in with the password grant of the B2C token server, signs up through the public API and
 * logs out by forgetting the tokens and the member's data on the device (profile, travels, boarding
 * passes, messages). Requests run on the io scheduler; events are emitted on the main scheduler.
 */
public final class AuthRepositoryImpl implements AuthRepository {
    static final String GRANT_PASSWORD = "password";

    private final AppConfig config;
    private final TokenApi tokenApi;
    private final UserApi publicApi;
    private final TokenStore tokenStore;
    private final DeviceTokenRegistrar deviceTokenRegistrar;
    private final SchedulerProvider schedulers;
    private final CTUserDatabase database;
    private final Subject<Event> events = PublishSubject.<Event>create().toSerialized();

    public AuthRepositoryImpl(AppConfig config, TokenApi tokenApi, UserApi publicApi, TokenStore tokenStore,
            DeviceTokenRegistrar deviceTokenRegistrar, SchedulerProvider schedulers, CTUserDatabase database) {
        this.config = config;
        this.tokenApi = tokenApi;
        this.publicApi = publicApi;
        this.tokenStore = tokenStore;
        this.deviceTokenRegistrar = deviceTokenRegistrar;
        this.schedulers = schedulers;
        this.database = database;
    }

    private void emit(AuthEventType type, Throwable error) {
        events.onNext(new AuthEvent(type, error));
    }

    @Override
    public Observable<Event> getEvents() {
        return events.hide();
    }

    @Override
    public Completable logIn(String email, String password) {
        return Completable.defer(() -> {
            emit(AuthEventType.WILL_LOG_IN, null);
            return tokenApi.requestToken(email, password, config.getClientId(), GRANT_PASSWORD, config.getScope())
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .doOnSuccess(token -> {
                        tokenStore.save(token);
                        emit(AuthEventType.DID_LOG_IN, null);
                        // A device that cannot register for push is still logged in.
                        deviceTokenRegistrar.createRegistration()
                                .subscribeOn(schedulers.io())
                                .onErrorComplete()
                                .subscribe();
                    })
                    .ignoreElement()
                    .compose(CTErrorTransformer.Companion.completable())
                    .doOnError(error -> emit(AuthEventType.LOGIN_FAILED, error))
                    .onErrorComplete();
        });
    }

    /** On success the new user is logged in with the same email and password. */
    @Override
    public Completable createUser(String email, String password, String firstName, String lastName,
            String countryId, String postalCode, String city, int languageId) {
        return Completable.defer(() -> {
            emit(AuthEventType.WILL_CREATE_USER, null);
            CreateUserBody body = new CreateUserBody(email, password, firstName, lastName, countryId, postalCode,
                    city, languageId);
            // logIn never fails (it reports failure as an event), so an error here is the sign-up's.
            return publicApi.createUser(body)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .compose(CTErrorTransformer.Companion.completable())
                    .andThen(logIn(email, password))
                    .doOnError(error -> emit(AuthEventType.CREATE_USER_FAILED, error))
                    .onErrorComplete();
        });
    }

    @Override
    public Completable logout() {
        return Completable.fromAction(tokenStore::clear)
                .andThen(Completable.fromAction(database::clearAllTables).subscribeOn(schedulers.io()))
                .observeOn(schedulers.mainThread())
                .doOnComplete(() -> emit(AuthEventType.DID_LOG_OUT, null));
    }

    @Override
    public boolean isLoggedIn() {
        return tokenStore.getAccessToken() != null;
    }
}
