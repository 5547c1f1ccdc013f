/*
 * Base for view models that load data through RxJava Singles. It holds a scheduler provider and
 * one CompositeDisposable. retryTransformer builds a transformer that wraps each Single in
 * scheduling, the error transformer and the caller's retryWhen handler, and records its
 * subscription in that composite. onCleared later cancels whatever the composite holds.
 */
package app.viewmodel;

import scheduler.SchedulerProvider;

import androidx.lifecycle.ViewModel;

import com.dalbedor.clubtimmisa.service.error.CTErrorTransformer;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.rxkotlin.DisposableKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseViewModel extends ViewModel {
    private final SchedulerProvider schedulers;
    /**
     * Shared by every Single built through retryTransformer; clear disposes the held subscriptions
     * but leaves the composite usable for new ones.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseViewModel(SchedulerProvider schedulers) {
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        this.schedulers = schedulers;
    }

    /**
     * Runs the single on the io scheduler, observes it on the main scheduler, maps its errors,
     * retries it through the given handler and keeps its subscription until this view model is cleared.
     */
    protected final SingleTransformer retryTransformer(Function retry) {
        Intrinsics.checkNotNullParameter(retry, "retry");
        // A new transformer per call; each Single composed with it goes through applySingle with
        // this view model and the given retry handler.
        return single -> applySingle(BaseViewModel.this, retry, single);
    }

    private static final SingleSource applySingle(BaseViewModel viewModel, Function retry, Single single) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(retry, "$retry");
        Intrinsics.checkNotNullParameter(single, "single");
        // retryWhen sits after scheduling and the error transformer, so a retry resubscribes the
        // whole chain again on the io scheduler, and the handler sees errors as they leave the
        // error transformer.
        Single scheduled = single.subscribeOn(viewModel.schedulers.ioScheduler()).observeOn(viewModel.schedulers.mainScheduler()).compose(CTErrorTransformer.Companion.single()).retryWhen(retry);
        Function1 onSubscribe = new Function1<Disposable, Unit>() {
            @Override
            public Unit invoke(Disposable disposable) {
                CompositeDisposable composite = viewModel.getDisposables();
                // A null disposable fails here with an exception instead of being added.
                Intrinsics.checkNotNull(disposable);
                DisposableKt.plusAssign(composite, disposable);
                return Unit.INSTANCE;
            }
        };
        // doOnSubscribe is placed after retryWhen, so it runs once per downstream subscriber and
        // not again on each retry's resubscription; that one disposable also cancels pending
        // retries.
        return scheduled.doOnSubscribe(o -> invokeFunction(onSubscribe, o));
    }

    private static final void invokeFunction(Function1 function, Object argument) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(argument);
    }

    /**
     * When this view model is cleared, all undisposed subscriptions are disposed.
     */
    @Override
    protected void onCleared() {
        this.disposables.clear();
    }

    protected final CompositeDisposable getDisposables() {
        return this.disposables;
    }

    protected final SchedulerProvider getSchedulers() {
        return this.schedulers;
    }
}
