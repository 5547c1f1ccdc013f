/*
 * Turns failures into a user prompt with retry and cancel choices, and adapts that prompt into a
 * stream of retry signals. handleError reports the user's choice through RecoveryActions.
 * wrapWithRetry maps each incoming error to a one-shot Flowable that runs handleError on
 * subscription, turning retry into an emitted item and cancel into an error. The Context is the
 * only state and is used just to show dialogs.
 */
package app.viewmodel2;

import android.content.Context;
import android.content.DialogInterface;

import com.dalbedor.clubtimmisa.service.error.CTError;

import app.dialog.AlertDialogBuilder;
import app.dialog.DialogExtensionsKt;
import app.extensions.StringResources;
import app.viewmodel.ErrorRecoveryHandler;
import app.viewmodel.ErrorRecoveryHandler.RecoveryActions;

import org.reactivestreams.Publisher;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import kotlin.Unit;

import io.reactivex.functions.Function;

/**
 * Also a function from an error stream to a Publisher, the shape RxJava's retryWhen accepts as its
 * handler.
 */
public final class RetryErrorHandler implements ErrorRecoveryHandler, Function<Flowable<Throwable>, Publisher<?>> {
    private final Context context;

    public RetryErrorHandler(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Invokes the given function and casts its result to Publisher; both arguments must be
     * non-null or Intrinsics throws.
     */
    private static final Publisher applyFunction(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (Publisher)function.invoke(value);
    }

    @Override
    public void handleError(Throwable error, RecoveryActions callback) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(callback, "callback");
        final Throwable shownError = error;
        // Only a CTError can veto retrying: any other throwable, such as an IOException, leaves
        // ctError null, so the condition defaults to true and the dialog is shown.
        CTError ctError = error instanceof com.dalbedor.clubtimmisa.service.error.CTError ? (com.dalbedor.clubtimmisa.service.error.CTError)error : null;
        if ((ctError != null ? ((CTError) ctError).getAllowRetry() : true)) {
            DialogExtensionsKt.showAlertDialog(this.context, new Function1() {
                @Override
                public Object invoke(Object o) {
                    AlertDialogBuilder $this$showAlertDialog = (AlertDialogBuilder)o;
                    String message = shownError.getLocalizedMessage();
                    // Falls back to the default text when the throwable has no localized message.
                    $this$showAlertDialog.setMessage(message == null ? StringResources.getDefaultMessage() : message);
                    // The button text comes from string resources; pressing it hands control back
                    // through callback.retry.
                    $this$showAlertDialog.setPositiveButton(StringResources.getString(2131755093, 2131755092), new Function1() {
                        @Override
                        public Object invoke(Object o) {
                            DialogInterface it = (DialogInterface)o;
                            callback.retry();
                            return Unit.INSTANCE;
                        }
                    });
                    // The neutral button reports cancel to the callback and also dismisses the
                    // dialog.
                    $this$showAlertDialog.setNeutralButton(StringResources.getString(2131755065, 2131755064), new Function1() {
                        @Override
                        public Object invoke(Object o) {
                            DialogInterface it = (DialogInterface)o;
                            callback.cancel();
                            it.dismiss();
                            return Unit.INSTANCE;
                        }
                    });
                    // Cancelling the dialog without pressing a button also reports cancel, so the
                    // callback is not left waiting.
                    $this$showAlertDialog.setCancelListener(new Function0() {
                        @Override
                        public Object invoke() {
                            callback.cancel();
                            return Unit.INSTANCE;
                        }
                    });
                    return Unit.INSTANCE;
                }
            });
        } else {
            // Retry is not allowed, so the callback is told to cancel at once, without any dialog.
            callback.cancel();
        }
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> obj) {
        return this.wrapWithRetry((Flowable) obj);
    }

    // Every upstream error asks the user: retrying emits the error as an item, cancelling ends the stream with it.
    public Publisher wrapWithRetry(Flowable t) {
        Intrinsics.checkNotNullParameter(t, "t");
        // Function1 that maps one error to its own prompt-backed Flowable; it captures the
        // enclosing handler.
        final class RetryErrorStream extends Lambda implements Function1 {
            RetryErrorStream() {
                super(1);
            }

            /**
             * Runs each time the created Flowable is subscribed, so each subscription opens its
             * own prompt. Each answer first checks isCancelled, so nothing is emitted to a
             * downstream that has already unsubscribed.
             */
            private static final void emitError(RetryErrorHandler handler, Throwable error, FlowableEmitter emitter) {
                Intrinsics.checkNotNullParameter(handler, "this$0");
                Intrinsics.checkNotNullParameter(error, "$error");
                Intrinsics.checkNotNullParameter(emitter, "emitter");
                final Throwable failure = error;
                final FlowableEmitter target = emitter;
                handler.handleError(error, new ErrorRecoveryHandler.RecoveryActions(){

                    @Override
                    public void retry() {
                        // Retry emits the original error as an item and then completes this inner
                        // stream; under retryWhen the item triggers resubscription to the source.
                        if (!target.isCancelled()) {
                            target.onNext(failure);
                            target.onComplete();
                        }

                    }

                    @Override
                    public void cancel() {
                        // Cancel ends the inner stream with the same error, which flatMap forwards
                        // downstream; under retryWhen that ends the whole sequence with this
                        // error.
                        if (!target.isCancelled()) {
                            target.onError(failure);
                        }

                    }
                });
            }

            public final Publisher toErrorStream(Throwable error) {
                Intrinsics.checkNotNullParameter(error, "error");
                RetryErrorHandler handler = RetryErrorHandler.this;
                // LATEST backpressure costs nothing here because the stream emits at most one item
                // before it completes.
                return Flowable.create((emitter) -> {
                    emitError(handler, error, emitter);
                }, BackpressureStrategy.LATEST);
            }

            @Override
            public Object invoke(Object o) {
                return this.toErrorStream((Throwable)o);
            }
        }

        Function1 retryStream = (Function1)(new RetryErrorStream());
        // flatMap gives each upstream error its own inner stream and merges the results, so an
        // error that arrives before an earlier prompt is answered gets a prompt of its own.
        Flowable errorStream = t.flatMap(value -> applyFunction(retryStream, value));
        return errorStream;
    }
}
