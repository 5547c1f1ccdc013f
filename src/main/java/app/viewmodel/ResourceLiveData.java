/*
 * Holds the ViewState of one keyed resource and also acts as the RxJava observer that loads it.
 * onSubscribe records the subscription and posts LOADING, a result posts SUCCESS, and a terminal
 * error posts a non-retryable ERROR. The retry handler, shaped for retryWhen, turns each upstream
 * error into an ERROR state and returns that state's error subject, so whoever observes the state
 * decides whether the stream retries or fails. shouldReload weighs the current state, its data
 * source and its age against the stale timeout and refresh flag. Every state change uses setValue,
 * so these methods must run on the main thread.
 */
package app.viewmodel;

import logging.AppLog;
import app.repository.Repository;

import android.text.format.DateUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dalbedor.clubtimmisa.service.error.CTApiIError;

import io.reactivex.CompletableObserver;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.rxkotlin.DisposableKt;

import java.util.Date;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.reactivestreams.Publisher;

public class ResourceLiveData extends MutableLiveData<ViewState> implements io.reactivex.Observer, io.reactivex.SingleObserver, CompletableObserver, Disposable {
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    private final String key;
    /**
     * Starts at five minutes (300000 ms); a SUCCESS older than this is reloaded only while
     * refreshEnabled is true.
     */
    private long staleTimeoutMillis;
    private boolean refreshEnabled;
    /**
     * Holds every subscription passed to onSubscribe; once dispose has run, RxJava's
     * CompositeDisposable disposes anything added later at once.
     */
    private final CompositeDisposable disposables;
    private final Function retryHandler;

    public ResourceLiveData(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.key = id;
        this.staleTimeoutMillis = 5L * DateUtils.MINUTE_IN_MILLIS;
        this.refreshEnabled = true;
        this.disposables = new CompositeDisposable();
        // Built once here, so every caller of getRetryHandler gets the same function bound to this
        // instance.
        this.retryHandler = errors -> ResourceLiveData.mapRetryErrors(this, (Flowable)errors);
    }

    public final String getKey() {
        return this.key;
    }

    public final Function getRetryHandler() {
        return this.retryHandler;
    }

    // Reloads when nothing is loaded yet, after an error or a clear, or when a successful result
    // came from persistence or, with refresh enabled, has gone stale.
    public final boolean shouldReload() {
        ViewState state = (ViewState)this.getValue();
        boolean reload;
        if (state != null) {
            LoadState loadState = state.getLoadState();
            if (loadState != null) {
                reloadNeeded: {
                    switch(loadState) {
                    case LOADING:
                        break;
                    case ERROR:
                    case CLEAR:
                        break reloadNeeded;
                    case SUCCESS:
                        // Example with the default 300000 ms timeout: data from a source other
                        // than PERSISTENCE aged 300000 ms is kept, since the check is <=, and at
                        // 300001 ms it reloads; with refresh disabled it is kept at any age, and
                        // data from PERSISTENCE always reloads.
                        if (this.getSource() != Repository.Source.PERSISTENCE && (!this.refreshEnabled || this.getAgeMillis() <= this.staleTimeoutMillis)) {
                            break;
                        } else {
                            break reloadNeeded;
                        }
                    default:
                        throw new NoWhenBranchMatchedException();
                    }

                    reload = false;
                    return reload;
                }
            }
        }

        reload = true;
        return reload;
    }

    public final Repository.Source getSource() {
        ViewState state = (ViewState)this.getValue();
        Repository.Source source;
        if (state != null) {
            Repository.Resource data = state.getData();
            if (data != null) {
                source = data.getSource();
                if (source != null) {
                    return source;
                }
            }
        }

        // UNDEFINED when there is no state or no data, as for every LOADING, ERROR and CLEAR state
        // the factories build.
        source = Repository.Source.UNDEFINED;
        return source;
    }

    public final void postLoading() {
        this.setValue(ViewState.Companion.loading(this.key));
    }

    // Observes until a successful result arrives, then removes the given observer and itself.
    public final void observeUntilSuccess(LifecycleOwner owner, Observer observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        // The caller's observer goes through the superclass and the watcher below through this;
        // once the owner is active both receive the current value, so an existing SUCCESS removes
        // them on that first delivery.
        super.observe(owner, observer);
        this.observe(owner, new Observer() {
            @Override
            public void onChanged(Object value) {
                this.handleState((ViewState)value);
            }

            public void handleState(ViewState value) {
                Intrinsics.checkNotNullParameter(value, "value");
                if (value.getLoadState() == LoadState.SUCCESS) {
                    ResourceLiveData.this.removeObserver(observer);
                    // LiveData allows removing an observer from inside onChanged; later values
                    // reach neither observer.
                    ResourceLiveData.this.removeObserver(this);
                }

            }
        });
    }

    public void postSuccess(Repository.Resource data) {
        Intrinsics.checkNotNullParameter(data, "data");
        AppLog.INSTANCE.info("[" + this.key + "] Success");
        this.setValue(ViewState.Companion.success(this.key, data));
    }

    public final void setStaleTimeout(long staleTimeoutMillis) {
        this.staleTimeoutMillis = staleTimeoutMillis;
    }

    public final void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    @Override
    public void onComplete() {
        AppLog.INSTANCE.info("[" + this.key + "] Completed");
    }

    @Override
    public void onNext(Object o) {
        // The cast throws ClassCastException for items that are not Repository.Resource; onSuccess
        // below does the same.
        this.postSuccess((Repository.Resource)o);
    }

    // The view models subscribe it to Singles: the one result is a success like onNext's.
    @Override
    public void onSuccess(Object o) {
        this.postSuccess((Repository.Resource)o);
    }

    @Override
    public void onSubscribe(Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
        AppLog.INSTANCE.info("[" + this.key + "] Loading...");
        // Kept so dispose can cancel the load.
        DisposableKt.plusAssign(this.disposables, d);
        ViewState state = (ViewState)this.getValue();
        // A reload over existing data keeps showing it: the state goes from SUCCESS straight to
        // the new result without passing through LOADING.
        if ((state != null ? state.getLoadState() : null) != LoadState.SUCCESS) {
            this.postLoading();
        }

    }

    @Override
    public boolean isDisposed() {
        return this.disposables.isDisposed();
    }

    @Override
    public void dispose() {
        // Observers see CLEAR before the subscriptions are cancelled, and shouldReload returns
        // true from then on.
        this.setValue(ViewState.Companion.clear(this.key));
        this.disposables.dispose();
    }

    @Override
    public void onError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "error");
        AppLog.INSTANCE.warn(error, "[" + this.key + "] Failed data retrieval");
        // Not retryable, so ResultDispatcher sends this state straight to its error handlers
        // without consulting a recovery handler.
        this.setValue(ViewState.Companion.error(this.key, error, false));
    }

    public final void postClear() {
        this.setValue(ViewState.Companion.clear(this.key));
    }

    public final void reemit() {
        // Setting the same object again notifies every active observer; an ERROR state keeps the
        // same lazily made error subject, so a retry decision can still be made through it.
        this.setValue(this.getValue());
    }

    // MagazineViewModel's name for reemit: observers redraw the current state (e.g. a download status).
    public final void reload() {
        this.reemit();
    }

    // FlightsViewModel's name for the current ViewState.
    public final ViewState getState() {
        return (ViewState)this.getValue();
    }

    public final long getAgeMillis() {
        // Example: now 1000000 and data timestamp 700000 give 300000; with no data the result is
        // the current time itself, far beyond any timeout.
        long age = (new Date()).getTime();
        ViewState state = (ViewState)this.getValue();
        Repository.Resource data;
        if (state != null) {
            data = state.getData();
            if (data != null) {
                age -= data.getTimestamp();
                return age;
            }
        }

        return age;
    }

    // Only errors that are not API errors are marked retryable.
    private final Publisher emitError(Throwable e) {
        ViewState state = ViewState.Companion.error(this.key, e, !(e instanceof CTApiIError));
        this.setValue(state);
        // The state is set before the processor is returned, so observers see the ERROR while
        // retryWhen waits on this processor; nothing retries until something emits into it.
        return state.getSubject().getAsObservable();
    }

    private static final Publisher mapRetryErrors(ResourceLiveData liveData, Flowable errors) {
        Intrinsics.checkNotNullParameter(liveData, "this$0");
        Intrinsics.checkNotNullParameter(errors, "errors");
        Function1 retryFunction = new Function1<Throwable, Publisher>() {
            @Override
            public Publisher invoke(Throwable t) {
                Intrinsics.checkNotNullParameter(t, "t");
                AppLog.INSTANCE.warn(t, "[" + liveData.getKey() + "] Retry handler received error");
                return ResourceLiveData.handleRetryError(liveData, t);
            }
        };
        // flatMap gives each error its own ERROR state and processor; a retry item or a failure
        // from any of them reaches retryWhen.
        return errors.flatMap(error -> applyRetryHandler(retryFunction, error));
    }

    private static final Publisher applyRetryHandler(Function1 function, Object argument) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(argument, "p0");
        return (Publisher)function.invoke(argument);
    }

    private static final Publisher handleRetryError(ResourceLiveData liveData, Throwable error) {
        return liveData.emitError(error);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
