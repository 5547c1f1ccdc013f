/*
 * Blocking counterpart of the enqueue version: subscribeActual runs the cloned call on the
 * subscribing thread, emits its one Response, then completes. The CallDisposable cancels the
 * clone, and each step rechecks it so nothing reaches an observer that has disposed.
 */
package pax.rxadapter;

import io.reactivex.exceptions.CompositeException;

import retrofit2.Call;
import retrofit2.Response;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import io.reactivex.exceptions.Exceptions;

final class CallExecuteObservable<T> extends Observable<Response<T>> {
    private final Call<T> call;

    private static final class CallDisposable implements Disposable {
        private final Call<?> call;
        private volatile boolean disposed;

        CallDisposable(Call<?> call) {
            this.call = call;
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

    CallExecuteObservable(Call<T> call) {
        this.call = call;
    }

    @Override
    protected void subscribeActual(Observer<? super Response<T>> observer) {
        boolean emitted = false;
        Call<T> clone = this.call.clone();
        CallDisposable disposable = new CallDisposable(clone);
        observer.onSubscribe(disposable);
        if (!disposable.isDisposed()) {
            try {
                // Blocks the subscribing thread until the response arrives or the call fails; a
                // scheduler applied with subscribeOn decides which thread that is.
                Response<T> response = clone.execute();
                if (!disposable.isDisposed()) {
                    observer.onNext(response);
                }
                if (!disposable.isDisposed()) {
                    emitted = true;
                    observer.onComplete();
                }
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                // emitted means onComplete itself threw; the error then goes to the global handler
                // instead of a second terminal event.
                if (emitted) {
                    RxJavaPlugins.onError(t);
                } else if (!disposable.isDisposed()) {
                    try {
                        observer.onError(t);
                    } catch (Throwable inner) {
                        Exceptions.throwIfFatal(inner);
                        RxJavaPlugins.onError(new CompositeException(t, inner));
                    }
                }
            }
        }
    }
}
