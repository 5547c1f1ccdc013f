/*
 * Logs a refreshed user, using the User's string form, when UserRepository's remote request
 * succeeds. One stateless instance is shared.
 */
package app.content;

import kotlin.Unit;

import com.dalbedor.clubtimmisa.model.user.User;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

final class UserLogger extends Lambda implements Function1 {
    public static final UserLogger INSTANCE = new UserLogger();

    UserLogger() {
        super(1);
    }

    public final void logRefreshed(User user) {
        Timber.Forest.d("Successfully refreshed user: " + user);
    }

    @Override
    public Object invoke(Object value) {
        logRefreshed((User) value);
        return Unit.INSTANCE;
    }
}
