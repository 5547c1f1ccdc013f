/*
 * Logs the count that a remote travel ListResponse reports once the request succeeds. The number
 * comes from the response's getCount, not from the size of its item list.
 */
package app.content;

import kotlin.Unit;

import com.dalbedor.clubtimmisa.service.response.ListResponse;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

final class RemoteCountLogger extends Lambda implements Function1 {
    public static final RemoteCountLogger INSTANCE = new RemoteCountLogger();

    RemoteCountLogger() {
        super(1);
    }

    public final void logRemoteCount(ListResponse response) {
        Timber.Forest.d("Found " + response.getCount() + " remote travels");
    }

    @Override
    public Object invoke(Object value) {
        logRemoteCount((ListResponse) value);
        return Unit.INSTANCE;
    }
}
