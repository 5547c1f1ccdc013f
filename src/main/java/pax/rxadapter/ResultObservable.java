package pax.rxadapter;

import io.reactivex.exceptions.CompositeException;

import retrofit2.Response;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import io.reactivex.exceptions.Exceptions;

/**
 * Converts a Response stream into a Result stream in which an upstream error becomes one last
 * Result item followed by onComplete, so subscribers receive failures as data.
 */
final class ResultObservable<T> extends Observable<Result<T>> {
    private final Observable<Response<T>> upstream;

    private static class ResultObserver<R> implements Observer<Response<R>> {
        private final Observer<? super Result<R>> downstream;

        ResultObserver(Observer<? super Result<R>> observer) {
            this.downstream = observer;
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        public void handleResponse(Response<R> response) {
            // Each response, successful or not, becomes a Result; no HTTP status check is made
            // here.
            this.downstream.onNext(Result.ofResponse(response));
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            this.downstream.onSubscribe(disposable);
        }

        @Override
        public void onNext(Response<R> response) {
            handleResponse(response);
        }

        /**
         * If the downstream's onNext throws, that exception goes to its onError instead and
         * onComplete is skipped; if onError also throws, both are combined and sent to the global
         * handler.
         */
        @Override
        public void onError(Throwable e) {
            try {
                this.downstream.onNext(Result.ofError(e));
            } catch (Throwable e2) {
                try {
                    this.downstream.onError(e2);
                } catch (Throwable e3) {
                    // Fatal JVM errors are rethrown rather than reported.
                    Exceptions.throwIfFatal(e3);
                    RxJavaPlugins.onError(new CompositeException(new Throwable[]{e2, e3}));
                }
                return;
            }
            this.downstream.onComplete();
        }
    }

    ResultObservable(Observable<Response<T>> observable) {
        this.upstream = observable;
    }

    @Override
    protected void subscribeActual(Observer<? super Result<T>> observer) {
        this.upstream.subscribe(new ResultObserver(observer));
    }
}
