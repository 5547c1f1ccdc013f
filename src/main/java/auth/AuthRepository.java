package auth;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Logs the user in and out and tells observers what happened. The Completables complete even when
 * the login or sign-up fails: the failure arrives as a LOGIN_FAILED or CREATE_USER_FAILED event.
 */
public interface AuthRepository {
    enum AuthEventType {
        WILL_LOG_IN, DID_LOG_IN, LOGIN_FAILED, WILL_CREATE_USER, CREATE_USER_FAILED, DID_LOG_OUT
    }

    /** One auth event; getError() is set on the failure types only. */
    class Event {
        private final AuthEventType type;
        private final Throwable error;

        public Event(AuthEventType type, Throwable error) {
            this.type = type;
            this.error = error;
        }

        public AuthEventType getType() {
            return type;
        }

        public Throwable getError() {
            return error;
        }
    }

    /** The name some callers give Event; every emitted event is one. */
    final class AuthEvent extends Event {
        public AuthEvent(AuthEventType type, Throwable error) {
            super(type, error);
        }
    }

    /** Events are delivered on the main thread. */
    Observable<Event> getEvents();

    Completable logIn(String email, String password);

    Completable createUser(String email, String password, String firstName, String lastName,
            String countryId, String postalCode, String city, int languageId);

    Completable logout();

    boolean isLoggedIn();
}
