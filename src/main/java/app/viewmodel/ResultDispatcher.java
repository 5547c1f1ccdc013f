/*
 * Observer of ViewState values that turns each state into callbacks. LOADING shows every progress
 * listener, and SUCCESS passes the data to the success function and then hides them. ERROR goes to
 * the error handlers, or, when retryable and a recovery handler is set, to that handler with retry
 * and cancel actions wired to the state's error subject. CLEAR triggers nothing. Any exception
 * during dispatch is logged and rethrown.
 */
package app.viewmodel;

import logging.AppLog;
import app.repository.Repository;

import androidx.lifecycle.Observer;

import com.dalbedor.clubtimmisa.service.error.CTError;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ResultDispatcher implements Observer {
    private final Function1 onSuccess;
    /**
     * Null falls back to the plain error path for retryable errors; set through setRecoveryHandler
     * or cleanup.
     */
    private ErrorRecoveryHandler recoveryHandler;
    private final Lazy progressListeners$delegate;
    private final Lazy errorHandlers$delegate;

    public ResultDispatcher(Function1 success) {
        Intrinsics.checkNotNullParameter(success, "success");
        this.onSuccess = success;
        // Both lists are created on first add or dispatch and only ever grow.
        this.progressListeners$delegate = LazyKt.lazy(ProgressListFactory.INSTANCE);
        this.errorHandlers$delegate = LazyKt.lazy(ErrorListFactory.INSTANCE);
    }

    private final List getErrorHandlers() {
        return (List)this.errorHandlers$delegate.getValue();
    }

    private final List getProgressListeners() {
        return (List)this.progressListeners$delegate.getValue();
    }

    private final void dispatchError(ViewState state) {
        Throwable error = state.getError();
        Unit handled;
        if (error != null) {
            // Handlers run in the order they were added; an exception from one skips the rest and
            // the hiding below.
            for (ErrorHandler handler : (List<ErrorHandler>)this.getErrorHandlers()) {
                handler.onError(error);
            }

            handled = Unit.INSTANCE;
        } else {
            handled = null;
        }

        if (handled == null) {
            // Not reached for states built by ViewState.error, which requires a non-null error.
            throw new IllegalStateException("Result status was ERROR, but error was null");
        } else {
            // Hidden only after the error handlers ran; under the default hide, non-cancelable
            // listeners stay shown.
            for (ProgressListener listener : (List<ProgressListener>)this.getProgressListeners()) {
                listener.hide();
            }

        }
    }

    private final void dispatchRecoverableError(final ViewState state) {
        ErrorRecoveryHandler handler = this.recoveryHandler;
        Unit handled = null;
        if (handler != null) {
            final Throwable error = state.getError();
            if (error != null) {
                // Progress listeners are not hidden on this path; they keep their state until a
                // later state is dispatched.
                handler.handleError(error, new ErrorRecoveryHandler.RecoveryActions() {
                    @Override
                    public void retry() {
                        // Emits into the processor retryWhen watches, making it resubscribe; does
                        // nothing once nothing subscribes to it.
                        state.getSubject().emitRetry();
                    }

                    @Override
                    public void cancel() {
                        Throwable cause = error;
                        CTError ctError;
                        if (cause instanceof CTError) {
                            ctError = (CTError)cause;
                        } else {
                            ctError = null;
                        }

                        if (ctError != null) {
                            // The mark is set before the stream fails with this same error object.
                            ctError.markAsHandled();
                        }

                        state.getSubject().emitError();
                    }
                });
                handled = Unit.INSTANCE;
            }

            if (handled == null) {
                // A handler exists but the state has no error; reported as on the plain path.
                throw new IllegalStateException("Result status was ERROR, but error was null");
            }

            handled = Unit.INSTANCE;
        }

        // Without a recovery handler the error is dispatched as a plain error.
        if (handled == null) {
            this.dispatchError(state);
        }

    }

    private final void dispatchSuccess(ViewState state) {
        Repository.Resource data = state.getData();
        Unit handled;
        if (data != null) {
            // Runs before progress listeners are hidden; an exception here leaves them shown.
            this.onSuccess.invoke(data);
            handled = Unit.INSTANCE;
        } else {
            handled = null;
        }

        if (handled == null) {
            throw new IllegalStateException("Result status was SUCCESS, but result was empty");
        } else {
            for (ProgressListener listener : (List<ProgressListener>)this.getProgressListeners()) {
                listener.hide();
            }

        }
    }

    @Override
    public void onChanged(Object value) {
        // The cast throws for values that are not ViewState, and a null value fails the check in
        // dispatch.
        this.dispatch((ViewState)value);
    }

    public final void addErrorAction(Function1 action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // Wraps the function so it sits in the same list as ErrorHandler objects.
        this.addErrorHandler(new ErrorHandler() {
            @Override
            public void onError(Throwable error) {
                Intrinsics.checkNotNullParameter(error, "error");
                action.invoke(error);
            }
        });
    }

    public final void addErrorHandler(ErrorHandler errorHandler) {
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.getErrorHandlers().add(errorHandler);
    }

    public final void addProgressAction(Function1 action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // The action gets true on show and false on hide; since isCancelable keeps its default of
        // true, every hide reaches it.
        this.addProgressListener(new ProgressListener() {
            @Override
            public void setShowing(boolean showing) {
                action.invoke(showing);
            }

            @Override
            public void onHidden() {
                ProgressListener.Defaults.onHidden(this);
            }

            @Override
            public boolean isCancelable() {
                return ProgressListener.Defaults.isCancelable(this);
            }

            @Override
            public void show() {
                ProgressListener.Defaults.show(this);
            }

            @Override
            public void hide() {
                ProgressListener.Defaults.hide(this);
            }
        });
    }

    public final void addProgressListener(ProgressListener progressProtocol) {
        Intrinsics.checkNotNullParameter(progressProtocol, "progressProtocol");
        this.getProgressListeners().add(progressProtocol);
    }

    public void dispatch(ViewState result) {
        Intrinsics.checkNotNullParameter(result, "result");

        try {
            // A null load state would throw NullPointerException here; the ViewState factories
            // always set one.
            switch(result.getLoadState()) {
            case LOADING:
                for (ProgressListener listener : (List<ProgressListener>)this.getProgressListeners()) {
                    listener.show();
                }
                break;
            case SUCCESS:
                this.dispatchSuccess(result);
                break;
            case ERROR:
                if (result.isRetryable()) {
                    this.dispatchRecoverableError(result);
                    return;
                }

                this.dispatchError(result);
                break;
            default:
                // CLEAR lands here and notifies nothing.
                break;
            }

        } catch (Exception e) {
            AppLog.INSTANCE.error(e);
            // Rethrown after logging, so the exception still propagates to whoever delivered the
            // value.
            throw e;
        }
    }

    /** The front page's name for setRecoveryHandler. */
    public final void cleanup(ErrorRecoveryHandler recoveryHandler) {
        setRecoveryHandler(recoveryHandler);
    }

    public final void setRecoveryHandler(ErrorRecoveryHandler recoveryHandler) {
        // Passing null removes the handler, so later retryable errors take the plain path.
        this.recoveryHandler = recoveryHandler;
    }

}
