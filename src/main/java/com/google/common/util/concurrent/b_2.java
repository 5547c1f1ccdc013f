/*
 * Delivers a future's outcome to a callback once the future completes. The static entry point
 * registers a runnable listener on the future with the given executor; when it runs, it reads the
 * finished result without interruption and passes it to onSuccess, or passes the failure to
 * onFailure.
 */
package com.google.common.util.concurrent;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class b_2 extends GwtFuturesCatchingSpecialization {

    private static final class a_2 implements Runnable {

        a_2(Future future, com.google.common.util.concurrent.FutureCallback callback)
        {
            a = future;
            b = callback;
        }

        @Override
        public void run()
        {
            Object value;
            try {
                value = b_2.b(a);
            } catch (ExecutionException e) {
                // Unwraps the ExecutionException so the callback gets the future's own failure
                // cause.
                b.onFailure(e.getCause());
                return;
            } catch (RuntimeException | Error e) {
                b.onFailure(e);
                return;
            }
            b.onSuccess(value);
        }

        @Override
        public String toString()
        {
            return MoreObjects.toStringHelper(this).addValue(b).toString();
        }

        final Future a;
        final com.google.common.util.concurrent.FutureCallback b;
    }


    public static void a(ListenableFuture future, com.google.common.util.concurrent.FutureCallback callback, Executor executor) {
        Preconditions.checkNotNull(callback);
        future.addListener(new a_2(future, callback), executor);
    }

    public static Object b(Future future)
            throws ExecutionException
    {
        // A future that is not done fails here with IllegalStateException instead of blocking.
        Preconditions.checkState(future.isDone(), "Future was expected to be done: %s", future);
        return Uninterruptibles.getUninterruptibly(future);
    }
}
