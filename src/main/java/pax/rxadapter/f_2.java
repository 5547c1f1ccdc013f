/*
 * Retrofit CallAdapter that builds the reactive return value for one service method from its
 * flags. adapt picks the enqueue or execute source by isAsync and wraps it in ResultObservable or
 * BodyObservable; isResult takes precedence, and with neither flag the raw Response stream is
 * kept. It applies subscribeOn when a scheduler exists, then converts to the first flagged type
 * among Flowable, Single, Maybe and Completable, otherwise returning a plain Observable.
 */
package pax.rxadapter;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.Scheduler;

final class f_2<R> implements CallAdapter<R, Object> {
    private final boolean isAsync;
    private final boolean isBody;
    private final boolean isCompletable;
    private final boolean isFlowable;
    private final boolean isMaybe;
    private final boolean isResult;
    private final boolean isSingle;
    private final Type responseType;
    private final Scheduler scheduler;

    f_2(Type responseType, Scheduler scheduler, boolean isAsync, boolean isResult, boolean isBody, boolean isFlowable, boolean isSingle, boolean isMaybe, boolean isCompletable) {
        this.responseType = responseType;
        this.scheduler = scheduler;
        this.isAsync = isAsync;
        this.isResult = isResult;
        this.isBody = isBody;
        this.isFlowable = isFlowable;
        this.isSingle = isSingle;
        this.isMaybe = isMaybe;
        this.isCompletable = isCompletable;
    }

    @Override
    public Type responseType() {
        return this.responseType;
    }

    @Override
    public Object adapt(Call<R> call) {
        Observable source = this.isAsync ? new CallEnqueueObservable(call) : new CallExecuteObservable(call);
        if (this.isResult) {
            source = new ResultObservable(source);
        } else if (this.isBody) {
            source = new BodyObservable(source);
        }
        Observable observable = source;
        Scheduler scheduler = this.scheduler;
        if (scheduler != null) {
            observable = observable.subscribeOn(scheduler);
        }
        if (this.isFlowable) {
            // LATEST keeps only the newest item when the subscriber lags.
            return observable.toFlowable(BackpressureStrategy.LATEST);
        }
        if (this.isSingle) {
            // Signals an error if the source completes without an item.
            return observable.singleOrError();
        }
        if (this.isMaybe) {
            // Yields an empty Maybe when the source completes without an item.
            return observable.singleElement();
        }
        // ignoreElements keeps only completion or error; onAssembly applies any global RxJava
        // assembly hook.
        return this.isCompletable ? observable.ignoreElements() : RxJavaPlugins.onAssembly(observable);
    }
}
