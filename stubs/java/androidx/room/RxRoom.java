// Stand-in for androidx.room.RxRoom from androidx.room:room-rxjava2 (not served by any registry
// here). Only the member the app's DAOs call: createSingle(Callable), as in room-rxjava2 2.6.1.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public final class RxRoom {
    private RxRoom() {
    }

    /**
     * A cold Single that runs the query on each subscription. An empty result
     * (EmptyResultSetException) is delivered with tryOnError, so it is not re-thrown to the
     * global error handler when the subscriber has already gone.
     */
    public static <T> Single<T> createSingle(final Callable<? extends T> callable) {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(callable.call());
            } catch (EmptyResultSetException e) {
                emitter.tryOnError(e);
            }
        });
    }
}
