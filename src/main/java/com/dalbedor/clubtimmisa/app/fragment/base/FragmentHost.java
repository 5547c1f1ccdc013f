/*
 * Lists what a hosted fragment exposes: its ActivityHost, FragmentContainer, disposables, toolbar
 * setup and three presenters. FragmentHostHelpers holds the shared bodies that BaseFragment
 * delegates to. Most helpers look up the host or container through this interface and forward the
 * call. When the lookup yields null they do nothing, return null or return false, so calls before
 * attach or after detach have no effect. createResult combines the presenters into a
 * ResultDispatcher. subscribeToolbarEvents turns toolbar actions into host navigation through a
 * subscription owned by the host's disposables.
 */
package com.dalbedor.clubtimmisa.app.fragment.base;

import android.content.Intent;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwner;

import app.viewmodel.ErrorHandler;
import app.viewmodel.ErrorRecoveryHandler;
import app.viewmodel.ProgressListener;
import app.viewmodel.ResultDispatcher;

import com.dalbedor.clubtimmisa.app.widget.toolbar.Toolbar;
import com.dalbedor.clubtimmisa.service.push.PushMessage;

import hosting.ActivityHost;
import hosting.ContainerAccess;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public interface FragmentHost extends LifecycleOwner, ContainerAccess {
    ResultDispatcher createResult(Function1 success);

    @Override
    void onContainer(Function1 action);

    void finishWithResult(int resultCode, Intent data);

    ActivityHost getActivityHost();

    ProgressListener getProgressPresenter();

    ErrorRecoveryHandler getSnackbarPresenter();

    void setupToolbar(Toolbar toolbar);

    io.reactivex.disposables.CompositeDisposable getDisposables();

    FragmentContainer getFragmentContainer();

    ErrorHandler getDialogPresenter();

    public abstract class FragmentHostHelpers {

        public static FragmentContainer getFragmentContainer(FragmentHost host) {
            FragmentContainer fragmentContainer;
            ActivityHost host2 = host.getActivityHost();
            // A missing host gives a null container, which the other helpers then treat as absent.
            if (host2 != null) {
                fragmentContainer = host2.getFragmentContainer();
            } else {
                fragmentContainer = null;
            }
            return fragmentContainer;
        }

        public static void notifyHostUpdate(FragmentHost host) {
            ActivityHost host2 = host.getActivityHost();
            if (host2 != null) {
                host2.refresh();
            }
        }

        public static ResultDispatcher createResult(FragmentHost host, Function1 success) {
            Intrinsics.checkNotNullParameter(success, "success");
            // The dialog and progress presenters are added only when non-null, since either may be
            // null before the view or context exists. The recovery handler is set even when it is
            // null.
            ResultDispatcher resultDispatcher = new ResultDispatcher(success);
            ErrorHandler errorHandler = host.getDialogPresenter();
            if (errorHandler != null) {
                resultDispatcher.addErrorHandler(errorHandler);
            }
            ProgressListener progressListener = host.getProgressPresenter();
            if (progressListener != null) {
                resultDispatcher.addProgressListener(progressListener);
            }
            resultDispatcher.setRecoveryHandler(host.getSnackbarPresenter());
            return resultDispatcher;
        }

        public static void finishWithResultDefault(FragmentHost fragmentHost, int resultCode, Intent intent, int defaultsMask, Object superMarker) {
            // A non-null marker throws. Example: mask 2 finishes with a null Intent, and mask 0
            // keeps the given one.
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: finishActivityWithResult");
            } else {
                if ((defaultsMask & 2) != 0) {
                    intent = null;
                }
                fragmentHost.finishWithResult(resultCode, intent);
            }
        }

        public static void finishWithResult(FragmentHost fragmentHost, int resultCode, Intent intent) {
            ActivityHost host = fragmentHost.getActivityHost();
            if (host != null) {
                host.finishWithResult(resultCode, intent);
            }
        }

        public static boolean isTopFragment(FragmentHost fragmentHost) {
            FragmentContainer container = fragmentHost.getFragmentContainer();
            // Compares the container's top fragment with this host. With no container the
            // comparison is null against the host, which gives false.
            return Intrinsics.areEqual(container != null ? container.getTopFragment() : null, fragmentHost);
        }

        public static void bindEditText(FragmentHost fragmentHost, EditText editText) {
            Intrinsics.checkNotNullParameter(editText, "editText");
            ActivityHost host = fragmentHost.getActivityHost();
            if (host != null) {
                host.bindEditText(editText);
            }
        }

        public static void subscribeToolbarEvents(FragmentHost fragmentHost, Toolbar toolbar) {
            Intrinsics.checkNotNullParameter(toolbar, "toolbar");
            // Packs the reaction into a Function1 so it can be passed to dispatchToolbarEvent.
            final class ToolbarEventHandler extends Lambda implements Function1 {
                ToolbarEventHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object obj) {
                    onToolbarEvent((Toolbar.ActionView) obj);
                    return Unit.INSTANCE;
                }

                public final void onToolbarEvent(Toolbar.ActionView actionView) {
                    int action = actionView.getAction();
                    // Only actions 2 and 3 ask the host for toolbar navigation; every other action
                    // is ignored here.
                    if (action == 2 || action == 3) {
                        // The host is read when the event arrives, not at subscribe time, so
                        // events after detach find null and do nothing.
                        ActivityHost hostRef = fragmentHost.getActivityHost();
                        if (hostRef != null) {
                            hostRef.onToolbarNavigation();
                        }
                    }
                }
            }
            io.reactivex.disposables.CompositeDisposable disposables = fragmentHost.getDisposables();
            io.reactivex.Observable statusSubject = toolbar.getStatusSubject();
            final ToolbarEventHandler handler = new ToolbarEventHandler();
            io.reactivex.disposables.Disposable subscription = statusSubject.subscribe((o) -> {
                dispatchToolbarEvent(handler, o);
            });
            Intrinsics.checkNotNullExpressionValue(subscription, "subscribe(...)");
            // The subscription ends when that set is cleared; for BaseFragment this happens in
            // onDestroyView.
            io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);
        }

        private static void dispatchToolbarEvent(Function1 function, Object obj) {
            // Rejects a null function before invoking it with the emitted item.
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            function.invoke(obj);
        }

        public static void attachToolbar(FragmentHost fragmentHost, Toolbar toolbar) {
            Intrinsics.checkNotNullParameter(toolbar, "toolbar");
            // Goes through the interface method, so the implementation's setupToolbar decides how
            // the toolbar is wired.
            fragmentHost.setupToolbar(toolbar);
        }

        public static void handlePush(FragmentHost fragmentHost, PushMessage pushMessage) {
            Intrinsics.checkNotNullParameter(pushMessage, "message");
            ActivityHost host = fragmentHost.getActivityHost();
            if (host != null) {
                host.handlePush(pushMessage);
            }
        }

        public static void onContainer(FragmentHost fragmentHost, Function1 function1) {
            Intrinsics.checkNotNullParameter(function1, "t");
            FragmentContainer fragmentContainer = fragmentHost.getFragmentContainer();
            // The action runs only when a container is present; otherwise it is dropped without
            // error.
            if (fragmentContainer != null) {
                function1.invoke(fragmentContainer);
            }
        }

    }
}
