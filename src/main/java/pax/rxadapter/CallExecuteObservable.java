package pax.rxadapter;

import io.reactivex.exceptions.CompositeException;

import m6.Call;
import m6.Response;

import O4.RxJavaPlugins;

import s4.Observable;
import s4.Observer;

import w4.Disposable;

import x4.Exceptions;

/**
 * Blocking variant: each subscriber runs its own clone of the call on the subscribing thread.
 */
final class CallExecuteObservable<T> extends Observable<Response<T>> {
    private final Call<T> call;

    private static final class CallDisposable implements Disposable {
        private final Call<?> call;
        private volatile boolean disposed;

        CallDisposable(Call<?> call) {
            this.call = call;
        }

        @Override
        public boolean f() {
            return this.disposed;
        }

        @Override
        public void g() {
            this.disposed = true;
            this.call.cancel();
        }
    }

    CallExecuteObservable(Call<T> call) {
        this.call = call;
    }

    @Override
    protected void Y(Observer<? super Response<T>> observer) {
        boolean emitted = false;
        Call<T> clone = this.call.clone();
        CallDisposable disposable = new CallDisposable(clone);
        observer.onSubscribe(disposable);
        // If the subscriber disposed in onSubscribe, the call is never executed.
        if (!disposable.f()) {
            try {
                Response<T> response = clone.f();
                // Disposal while the call runs suppresses onNext; completion is checked separately
                // afterwards.
                if (!disposable.f()) {
                    observer.onNext(response);
                }
                if (!disposable.f()) {
                    emitted = true;
                    observer.onComplete();
                }
            } catch (Throwable t) {
                Exceptions.b(t);
                // Once onComplete has been called, an error cannot go downstream, so it goes to
                // the global handler.
                if (emitted) {
                    RxJavaPlugins.r(t);
                } else if (!disposable.f()) {
                    try {
                        observer.onError(t);
                    } catch (Throwable inner) {
                        Exceptions.b(inner);
                        RxJavaPlugins.r(new CompositeException(t, inner));
                    }
                }
            }
        }
    }
}
