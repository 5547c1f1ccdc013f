/*
 * Immutable snapshot of one keyed load: its LoadState plus data for SUCCESS, or an error and
 * retryable flag for ERROR, made through the Companion factories. An ERROR state lazily owns one
 * ErrorSubject, a PublishProcessor that the retry handler returns to retryWhen and that recovery
 * actions emit into. That carries the retry decision from observers back to the running stream,
 * and because the subject is cached per instance, re-emitting the same state reuses it.
 */
package app.viewmodel;

import app.repository.Repository;

import io.reactivex.processors.PublishProcessor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.reactivestreams.Publisher;

public final class ViewState {
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    private final String key;
    private final LoadState loadState;
    private final Repository.Resource data;
    private final Throwable error;
    /**
     * True only when passed to the error factory; every other factory forces false.
     */
    private final boolean retryable;
    private final Lazy subject$delegate;

    public final boolean isRetryable() {
        return this.retryable;
    }

    public final Repository.Resource getData() {
        return this.data;
    }

    public final Throwable getError() {
        return this.error;
    }

    public final ErrorSubject getSubject() {
        return (ErrorSubject)this.subject$delegate.getValue();
    }

    ViewState(String key, LoadState loadState, Repository.Resource data, Throwable error, boolean retryable, int $mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits in $mask replace arguments: 4 clears data, 8 clears error, 16 forces retryable to
        // false.
        this(key, loadState, ($mask & 4) != 0 ? null : data, ($mask & 8) != 0 ? null : error, ($mask & 16) != 0 ? false : retryable);
    }

    public final LoadState getLoadState() {
        return this.loadState;
    }

    private ViewState(String key, LoadState loadState, Repository.Resource data, Throwable error, boolean retryable) {
        this.key = key;
        this.loadState = loadState;
        this.data = data;
        this.error = error;
        this.retryable = retryable;
        // The subject is only available for states that carry an error.
        this.subject$delegate = LazyKt.lazy(new Function0() {
            @Override
            public final ViewState.ErrorSubject invoke() {
                if (ViewState.this.getError() == null) {
                    throw new IllegalArgumentException();
                } else {
                    return new ViewState.ErrorSubject(ViewState.this.getError());
                }
            }
        });
    }

    public static final class Companion {
        public final ViewState loading(String id) {
            Intrinsics.checkNotNullParameter(id, "id");
            // 28 = 4 + 8 + 16: no data, no error, not retryable.
            return new ViewState(id, LoadState.LOADING, (Repository.Resource)null, (Throwable)null, false, 28, (DefaultConstructorMarker)null);
        }

        public final ViewState success(String id, Repository.Resource data) {
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(data, "data");
            // 24 = 8 + 16: data kept, error cleared, not retryable.
            return new ViewState(id, LoadState.SUCCESS, data, (Throwable)null, false, 24, (DefaultConstructorMarker)null);
        }

        public final ViewState error(String id, Throwable error, boolean retryable) {
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(error, "error");
            // 4 clears only data; error and retryable stay as given.
            return new ViewState(id, LoadState.ERROR, (Repository.Resource)null, error, retryable, 4, (DefaultConstructorMarker)null);
        }

        public final ViewState clear(String id) {
            Intrinsics.checkNotNullParameter(id, "id");
            return new ViewState(id, LoadState.CLEAR, (Repository.Resource)null, (Throwable)null, false, 28, (DefaultConstructorMarker)null);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public static final class ErrorSubject {
        private final Throwable error;
        private final PublishProcessor subject;

        public ErrorSubject(Throwable error) {
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
            PublishProcessor processor = PublishProcessor.create();
            Intrinsics.checkNotNullExpressionValue(processor, "create(...)");
            this.subject = processor;
        }

        // Stream handed to the retry handler: an item retries, an error gives up.
        public final Publisher getAsObservable() {
            return this.subject;
        }

        public final void emitError() {
            // A PublishProcessor delivers only to current subscribers, so this skips emission once
            // the load holding it has been disposed.
            if (this.subject.hasSubscribers()) {
                this.subject.onError(this.error);
            }

        }

        public final void emitRetry() {
            if (this.subject.hasSubscribers()) {
                // The error object itself is the item; retryWhen only needs some item to
                // resubscribe.
                this.subject.onNext(this.error);
            }

        }
    }
}
