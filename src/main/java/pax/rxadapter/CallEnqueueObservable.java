/*
 * Turns a Retrofit Call into an Observable that emits a single Response from Retrofit's
 * asynchronous enqueue. Each subscription clones the call, so every subscriber gets its own
 * request. One CallCallback serves both as the Disposable given to the observer and as the enqueue
 * callback. Disposing sets the volatile flag and cancels the clone, and the callbacks check that
 * state so nothing is emitted after disposal.
 */
package pax.rxadapter;

import io.reactivex.exceptions.CompositeException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import io.reactivex.exceptions.Exceptions;

final class CallEnqueueObservable<T> extends Observable<Response<T>> {
    private final Call<T> call;

    private static final class CallCallback<T> implements Disposable, Callback<T> {
        private final Call<?> call;
        private volatile boolean disposed;
        private final Observer<? super Response<T>> observer;
        /**
         * Set just before onComplete, so an exception thrown from onComplete is told apart from
         * one thrown by onNext.
         */
        boolean emitted = false;

        CallCallback(Call<?> call, Observer<? super Response<T>> observer) {
            this.call = call;
            this.observer = observer;
        }

        @Override
        public void onFailure(Call<T> call, Throwable e) {
            // A call cancelled by dispose fails through here, and that failure must not reach the
            // observer that disposed.
            if (call.isCanceled()) {
                return;
            }
            try {
                this.observer.onError(e);
            } catch (Throwable e2) {
                Exceptions.throwIfFatal(e2);
                RxJavaPlugins.onError(new CompositeException(e, e2));
            }
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (!this.disposed) {
                try {
                    this.observer.onNext(response);
                    // The observer may dispose from inside onNext; onComplete is then skipped.
                    if (!this.disposed) {
                        this.emitted = true;
                        this.observer.onComplete();
                    }
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    if (this.emitted) {
                        // The observer already received onComplete, so a second terminal event is
                        // not allowed and the error goes to the global handler.
                        RxJavaPlugins.onError(e);
                    } else if (!this.disposed) {
                        try {
                            this.observer.onError(e);
                        } catch (Throwable e2) {
                            Exceptions.throwIfFatal(e2);
                            RxJavaPlugins.onError(new CompositeException(e, e2));
                        }
                    }
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public void dispose() {
            this.disposed = true;
            this.call.cancel();
        }
    }

    CallEnqueueObservable(Call<T> call) {
        this.call = call;
    }

    @Override
    protected void subscribeActual(Observer<? super Response<T>> observer) {
        Call<T> clone = this.call.clone();
        CallCallback<T> callback = new CallCallback<>(clone, observer);
        // onSubscribe comes first so the observer can dispose at once; then enqueue is skipped and
        // no request is sent.
        observer.onSubscribe(callback);
        if (!callback.isDisposed()) {
            clone.enqueue(callback);
        }
    }
}
