/*
 * Fragment base that forwards container lifecycle callbacks to a delegate chosen by the subclass.
 * Each of the seven overridden callbacks fetches the delegate and calls the same callback on it,
 * skipping the call when the delegate is null. None of them call the BaseFragment versions. As a
 * result, onResumed no longer tracks a screen view here; only the delegate can.
 */
package com.dalbedor.clubtimmisa.app.fragment.base;

import androidx.viewbinding.ViewBinding;

public abstract class DelegatingFragment<TBinding extends ViewBinding> extends BaseFragment<TBinding> {

    /**
     * Returns the callbacks that container events are forwarded to.
     *
     * @return the delegate, or null to forward nothing
     */
    public abstract FragmentContainer.ContainerFragment getContainerFragment();

    @Override
    public void onShown() {
        // The delegate is fetched on every callback, so a subclass can return a different one over
        // time.
        FragmentContainer.ContainerFragment container = getContainerFragment();
        if (container != null) {
            container.onShown();
        }
    }

    @Override
    public void onAdded() {
        FragmentContainer.ContainerFragment container = getContainerFragment();
        if (container != null) {
            container.onAdded();
        }
    }

    @Override
    public void onReplaced() {
        FragmentContainer.ContainerFragment container = getContainerFragment();
        if (container != null) {
            container.onReplaced();
        }
    }

    @Override
    public void onResumed() {
        FragmentContainer.ContainerFragment container = getContainerFragment();
        if (container != null) {
            container.onResumed();
        }
    }

    @Override
    public void onDetached() {
        FragmentContainer.ContainerFragment container = getContainerFragment();
        if (container != null) {
            container.onDetached();
        }
    }

    @Override
    public void onRemoved() {
        FragmentContainer.ContainerFragment container = getContainerFragment();
        if (container != null) {
            container.onRemoved();
        }
    }

    @Override
    public void onPushed() {
        FragmentContainer.ContainerFragment container = getContainerFragment();
        if (container != null) {
            container.onPushed();
        }
    }
}
