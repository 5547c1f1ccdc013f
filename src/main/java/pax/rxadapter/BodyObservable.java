/*
 * subscribeActual wraps each downstream observer in a BodyObserver and subscribes it to the
 * upstream Response stream. The upstream Disposable is passed straight through, so disposing
 * downstream disposes the upstream directly. The terminated flag, set once an HTTP error has been
 * signalled, keeps later upstream terminal events away from the downstream.
 */
package pax.rxadapter;

import io.reactivex.exceptions.CompositeException;

import retrofit2.Response;

import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import io.reactivex.exceptions.Exceptions;

/**
 * Emits the body of each response that passes isSuccessful(); the first response that fails ends the stream
 * with HttpException.
 */
final class BodyObservable<T> extends Observable<T> {
    private final Observable<Response<T>> upstream;

    private static class BodyObserver<R> implements Observer<Response<R>> {
        private final Observer<? super R> downstream;
        /**
         * Not volatile; relies on the upstream delivering signals serially, as the Observable
         * contract requires.
         */
        private boolean terminated;

        BodyObserver(Observer<? super R> observer) {
            this.downstream = observer;
        }

        @Override
        public void onComplete() {
            if (!this.terminated) {
                this.downstream.onComplete();
            }
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            this.downstream.onSubscribe(disposable);
        }

        @Override
        public void onNext(Response<R> response) {
            handleResponse(response);
        }

        @Override
        public void onError(Throwable e) {
            // After an HTTP error was delivered, a further error cannot go downstream, since only
            // one terminal event is allowed, so it is reported globally.
            if (!this.terminated) {
                this.downstream.onError(e);
                return;
            }

            AssertionError assertionError = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
            assertionError.initCause(e);
            RxJavaPlugins.onError(assertionError);
        }

        public void handleResponse(Response<R> response) {
            if (response.isSuccessful()) {
                this.downstream.onNext(response.body());
                return;
            }
            // Set before onError so the upstream's following onComplete is swallowed.
            this.terminated = true;
            HttpException httpException = new HttpException(response);
            try {
                this.downstream.onError(httpException);
            } catch (Throwable e) {
                // Fatal JVM errors are rethrown; others are paired with the HttpException and sent
                // to the global handler, as the downstream has already failed.
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(new CompositeException(httpException, e));
            }
        }
    }

    BodyObservable(Observable<Response<T>> observable) {
        this.upstream = observable;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        this.upstream.subscribe(new BodyObserver(observer));
    }
}
