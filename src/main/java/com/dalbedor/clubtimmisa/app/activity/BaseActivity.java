package com.dalbedor.clubtimmisa.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.dalbedor.clubtimmisa.app.fragment.base.BaseFragment;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.dalbedor.clubtimmisa.service.push.PushMessage;

import hosting.ActivityHost;
import hosting.ContainerAccess;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Base of the app's activities: inflates the view binding, sets it as the content, wires the
 * fragment container to this activity's fragment manager and lifecycle, forwards the container's
 * transition events to onFragmentContainerEvent, and sends back presses through the container.
 * Subclasses give the binding (createBinding, or inflateBinding from Kotlin) and the container
 * (getFragmentContainer, or getLoginFragmentContainer).
 */
public abstract class BaseActivity<TBinding extends ViewBinding> extends AppCompatActivity implements ActivityHost, ContainerAccess {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private TBinding binding;

    /** Inflates this screen's binding; called once, from onCreate. */
    public TBinding createBinding(LayoutInflater inflater) {
        return inflateBinding(inflater);
    }

    /** The name Kotlin subclasses override instead of createBinding. */
    protected TBinding inflateBinding(LayoutInflater inflater) {
        throw new IllegalStateException(getClass().getName() + " must override createBinding or inflateBinding");
    }

    /** Valid from onCreate on. */
    public final TBinding getBinding() {
        if (binding == null) {
            throw new IllegalStateException("The binding is created in onCreate");
        }
        return binding;
    }

    /** The container this activity's fragments live in, a view of its binding. */
    @Override
    public FragmentContainer getFragmentContainer() {
        return getLoginFragmentContainer();
    }

    /** The name LoginActivity overrides instead of getFragmentContainer. */
    protected FragmentContainer getLoginFragmentContainer() {
        throw new IllegalStateException(getClass().getName() + " must override getFragmentContainer");
    }

    /** Subscriptions that live until onDestroy. */
    public final CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void onContainer(Function1<? super FragmentContainer, Unit> action) {
        action.invoke(getFragmentContainer());
    }

    /** Every transition event of the container, on the main thread. */
    protected void onFragmentContainerEvent(FragmentContainer.TransitionEvent event) {
    }

    /**
     * False while the top fragment is modal (BaseFragment.isModal, which a zooming fragment uses
     * to start its own way out), so back must not pop it.
     */
    public boolean canPopFragment() {
        Fragment top = getFragmentContainer().getTopFragment();
        return !(top instanceof BaseFragment && ((BaseFragment<?>) top).isModal());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = createBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        FragmentContainer container = getFragmentContainer();
        container.setFragmentManager(getSupportFragmentManager());
        container.attachLifecycle(getLifecycle());
        disposables.add(container.getTransitionPublisher()
                .subscribe(event -> onFragmentContainerEvent((FragmentContainer.TransitionEvent) event)));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Pops the container's top fragment unless it is modal; with nothing to pop the activity goes
     * back as usual (it finishes). The fragment manager's own back handling is bypassed, so pops
     * animate and publish their events.
     */
    @Override
    public void onBackPressed() {
        if (!canPopFragment()) {
            return;
        }
        FragmentContainer container = getFragmentContainer();
        if (container.getHasBackStack()) {
            container.pop();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void refresh() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            focus.clearFocus();
        }
    }

    @Override
    public void finishWithResult(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void bindEditText(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onToolbarNavigation() {
        onBackPressed();
    }

    /** Only the main screen shows pushes in-app; other screens leave them to the notification. */
    @Override
    public void handlePush(PushMessage message) {
    }
}
