/*
 * Base fragment for screens hosted by an ActivityHost activity inside a FragmentContainer.
 * onAttach requires the context to be an ActivityHost and stores it; onCreateView takes the view
 * binding from the subclass and binds a toolbar if the root view has one. Most host and container
 * work is delegated to FragmentHost.FragmentHostHelpers, which does nothing when host or container
 * is absent. Two disposable sets tie Rx subscriptions to the view (cleared in onDestroyView) and
 * to the resumed state (cleared in onPause). Progress, dialog and snackbar presenters are built
 * lazily and feed the ResultDispatcher from createResult.
 */
package com.dalbedor.clubtimmisa.app.fragment.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import analytics.Analytics;
import analytics.Event;
import analytics.Screen;
import analytics.ScreenView;

import app.viewmodel.ErrorHandler;
import app.viewmodel.ErrorRecoveryHandler;
import app.viewmodel.ProgressListener;
import app.viewmodel.ResultDispatcher;

import app.viewmodel2.AlertingErrorHandler;
import app.viewmodel2.RetryErrorHandler;

import hosting.ActivityHost;

import util.KeyboardUtils;

import app.progress.ProgressPresenter;

import com.dalbedor.clubtimmisa.app.widget.ProgressOverlay;
import com.dalbedor.clubtimmisa.app.widget.toolbar.Toolbar;
import com.dalbedor.clubtimmisa.service.push.PushMessage;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public abstract class BaseFragment<TBinding extends ViewBinding> extends androidx.fragment.app.Fragment implements FragmentHost, FragmentContainer.ContainerFragment {
    private boolean visibleFlag;
    /**
     * Holds subscriptions for the current view. It is cleared, not disposed, in onDestroyView, so
     * it can accept new ones when the view is recreated.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Holds subscriptions meant to live only while resumed; onPause clears it.
     */
    private final io.reactivex.disposables.CompositeDisposable resumeDisposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Assigned in onCreateView; nothing in this class sets it back to null.
     */
    private TBinding binding;
    /**
     * Set in onAttach from the context and set to null in onDetach. The helpers treat null as no
     * host and skip their work.
     */
    private ActivityHost host;
    /**
     * Each of these three lazies runs its factory once and keeps the first result, null included.
     * A presenter first read before the view or context exists therefore stays null for this
     * instance.
     */
    private final Lazy<ProgressListener> progressPresenter = LazyKt.lazy(() -> createProgressPresenter());
    private final Lazy<ErrorHandler> dialogPresenter = LazyKt.lazy(() -> createDialogPresenter());
    private final Lazy<ErrorRecoveryHandler> snackbarPresenter = LazyKt.lazy(() -> createSnackbarPresenter());

    /**
     * Not assigned in this class. While it is null, trackEvent and trackScreenView do nothing and
     * getEvents throws.
     */
    public Analytics events;
    private Screen screenTracker;

    public void bindEditText(EditText editText) {
        // Passes the field to the host while attached; without a host nothing happens.
        FragmentHost.FragmentHostHelpers.bindEditText(this, editText);
    }

    public void bindToolbar(Toolbar toolbar) {
        FragmentHost.FragmentHostHelpers.attachToolbar(this, toolbar);
    }

    @Override
    public ErrorHandler getDialogPresenter() {
        return dialogPresenter.getValue();
    }

    public void requestHostRefresh() {
        // Asks the host to refresh; does nothing when detached.
        FragmentHost.FragmentHostHelpers.notifyHostUpdate(this);
    }

    protected abstract TBinding createBinding(LayoutInflater inflater);

    /** Whether the content view is kept as tall as the visible window (form screens). */
    public boolean isContentReady() {
        return this.visibleFlag;
    }

    /**
     * Runs the action only while a binding exists. Unlike getBinding, it silently does nothing
     * before onCreateView.
     */
    protected final void withBinding(Function1 action) {
        Intrinsics.checkNotNullParameter(action, "action");
        if (binding != null) {
            action.invoke(binding);
        }
    }

    protected final TBinding getBinding() {
        TBinding binding = this.binding;
        // Throws NullPointerException when called before onCreateView has set the binding.
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    public final boolean hasBinding() {
        return binding != null;
    }

    public final Analytics getEvents() {
        Analytics events = this.events;
        if (events != null) {
            return events;
        } else {
            // An unset field throws UninitializedPropertyAccessException naming "events", so the
            // null return after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("events");
            return null;
        }
    }

    public void setHost(ActivityHost activityHost) {
        this.host = activityHost;
    }

    protected final io.reactivex.disposables.CompositeDisposable getResumeDisposables() {
        return this.resumeDisposables;
    }

    /**
     * Returns the private field, which nothing in this class assigns, so screen tracking needs a
     * subclass override that returns a Screen.
     */
    protected Screen getScreenTracker() {
        return this.screenTracker;
    }

    @Override
    public ResultDispatcher createResult(Function1 success) {
        // Reading the three presenters here triggers their lazy creation on the first call.
        return FragmentHost.FragmentHostHelpers.createResult(this, success);
    }

    public boolean isModal() {
        return false;
    }

    @Override
    public ActivityHost getActivityHost() {
        return this.host;
    }

    // Bit 2 of the mask means the item name was left to its default (null).
    public static void trackEventDefault(BaseFragment fragment, Event.EventType eventType, String itemName, int defaultsMask, Object superMarker) {
        // Any non-null marker is rejected with UnsupportedOperationException.
        if (superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: trackEvent");
        }
        // Example: a mask of 2, 3 or 6 has bit 2 set and sends a null item name; a mask of 0
        // passes itemName through.
        fragment.trackEvent(eventType, (defaultsMask & 2) != 0 ? null : itemName);
    }

    protected final void trackEvent(Event.EventType eventType, String itemName) {
        Intrinsics.checkNotNullParameter(eventType, "type");
        // Reads the field directly rather than calling getEvents, which would throw while it is
        // unset. The item name may be null.
        if (events != null) {
            Analytics events = getEvents();
            Event event = new Event(eventType);
            event.setItemName(itemName);
            events.trackEvent(event);
        }
    }

    /** trackEvent with no item name (Kotlin callers leave the name to its default). */
    protected final void trackEvent(Event.EventType eventType) {
        trackEvent(eventType, null);
    }

    public void handlePush(PushMessage pushMessage) {
        FragmentHost.FragmentHostHelpers.handlePush(this, pushMessage);
    }

    public boolean isTopFragment() {
        return FragmentHost.FragmentHostHelpers.isTopFragment(this);
    }

    protected final void trackScreenView() {
        // A screen view is sent only when analytics is set, an activity is attached and
        // getScreenTracker returns a screen; otherwise nothing happens.
        if (events != null) {
            FragmentActivity activity = getActivity();
            Screen screen = getScreenTracker();
            if (activity != null && screen != null) {
                this.getEvents().trackScreenView(new ScreenView(activity, this, screen));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // A context that is not an ActivityHost falls through to the throw below. The error
        // message names the context's class and ActivityHost.
        ActivityHost activityHost = context instanceof ActivityHost ? (ActivityHost) context : null;
        if (activityHost != null) {
            setHost(activityHost);
            return;
        }
        KClass contextClass = Reflection.getOrCreateKotlinClass(context.getClass());
        KClass hostClass = Reflection.getOrCreateKotlinClass(ActivityHost.class);
        throw new IllegalStateException(contextClass + " must implement " + hostClass);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The binding must be set before getBinding is called on the next line, or that call
        // throws.
        this.binding = createBinding(inflater);
        View view = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
        // Looks up the view with this id in the root and, if present, casts it to Toolbar.
        // bindToolbar then subscribes to its events through setupToolbar, adding the subscription
        // to the view-scoped set. A layout without that view skips this.
        Toolbar toolbar = (Toolbar) view.findViewById(2131362515);
        if (toolbar != null) {
            bindToolbar(toolbar);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing before super ends every view-scoped subscription, including the toolbar one,
        // while keeping the set usable for the next view.
        getDisposables().clear();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Drops the host before detaching, so later helper calls find no host and do nothing.
        setHost(null);
        super.onDetach();
    }

    @Override
    public void onPause() {
        this.resumeDisposables.clear();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the container's top fragment reports a screen view on resume; fragments lower in
        // the stack stay silent.
        if (this.isTopFragment()) {
            this.trackScreenView();
        }
    }

    @Override
    public io.reactivex.disposables.CompositeDisposable getDisposables() {
        return this.disposables;
    }

    @Override
    public ProgressListener getProgressPresenter() {
        return progressPresenter.getValue();
    }

    @Override
    public ErrorRecoveryHandler getSnackbarPresenter() {
        return snackbarPresenter.getValue();
    }

    protected ProgressListener createProgressPresenter() {
        // Returns null when there is no view yet or the view has no overlay with this id. The lazy
        // then keeps that null.
        View view = getView();
        if (view != null) {
            ProgressOverlay progressOverlay = (ProgressOverlay) view.findViewById(2131362384);
            if (progressOverlay != null) {
                return new ProgressPresenter(progressOverlay, this);
            }
        }
        return null;
    }

    protected ErrorHandler createDialogPresenter() {
        // Before attach getContext returns null, so a dialog presenter first read then stays null.
        Context context = getContext();
        if (context != null) {
            return new AlertingErrorHandler(context);
        }
        return null;
    }

    protected ErrorRecoveryHandler createSnackbarPresenter() {
        Context context = getContext();
        if (context != null) {
            return new RetryErrorHandler(context);
        }
        return null;
    }

    @Override
    public void onContainer(Function1 action) {
        FragmentHost.FragmentHostHelpers.onContainer(this, action);
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        FragmentHost.FragmentHostHelpers.subscribeToolbarEvents(this, toolbar);
    }

    @Override
    public void finishWithResult(int resultCode, Intent data) {
        FragmentHost.FragmentHostHelpers.finishWithResult(this, resultCode, data);
    }

    @Override
    public void onResumed() {
        // Container-driven resume: tracks the screen view without the top-fragment check that
        // onResume uses.
        this.trackScreenView();
    }

    @Override
    public FragmentContainer getFragmentContainer() {
        return FragmentHost.FragmentHostHelpers.getFragmentContainer(this);
    }

    @Override
    public View getContentView() {
        return getView();
    }

    @Override
    public void onAdded() {
        // This and the container callbacks below run only the interface's default body.
        FragmentContainer.ContainerFragment.super.onAdded();
    }

    @Override
    public void onDetached() {
        FragmentContainer.ContainerFragment.super.onDetached();
    }

    @Override
    public void onReplaced() {
        FragmentContainer.ContainerFragment.super.onReplaced();
    }

    @Override
    public void onRemoved() {
        FragmentContainer.ContainerFragment.super.onRemoved();
    }

    @Override
    public void onShown() {
        FragmentContainer.ContainerFragment.super.onShown();
    }

    @Override
    public void onPushed() {
        FragmentContainer.ContainerFragment.super.onPushed();
    }

    @Override
    public boolean shouldFitWindowHeight() {
        return isContentReady();
    }

    /** Same as createResult: a LiveData observer that routes errors and progress to this screen. */
    public ResultDispatcher toObserver(Function1 success) {
        return createResult(success);
    }

    /** Same as getDialogPresenter. */
    public ErrorHandler getErrorHandler() {
        return getDialogPresenter();
    }

    /** Same as getSnackbarPresenter. */
    public ErrorRecoveryHandler getRecoveryHandler() {
        return getSnackbarPresenter();
    }

    /** Same as getEvents. */
    public final Analytics getAnalytics() {
        return getEvents();
    }

    /** Closes the soft keyboard opened from this fragment's view. */
    protected void hideKeyboard() {
        View view = getView();
        if (view != null) {
            KeyboardUtils.hide(view);
        }
    }

    /** The name callers use for trackEventDefault (Kotlin default-argument form of trackEvent). */
    public static void trackEvent$default(BaseFragment fragment, Event.EventType eventType, String itemName, int defaultsMask, Object superMarker) {
        // Forwards unchanged, so the mask and marker rules of trackEventDefault apply.
        trackEventDefault(fragment, eventType, itemName, defaultsMask, superMarker);
    }
}
