/*
 * Supplies the activity's default ViewModelProvider.Factory, read at each call through
 * requireActivity, so it throws if invoked while the fragment is detached. Together with the store
 * and extras producers it gives a view model lookup its three inputs.
 */
package app.profile;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProfileFragment$viewModels$default$3 extends Lambda implements Function0 {
    final Fragment $this_viewModels;

    public ProfileFragment$viewModels$default$3(Fragment fragment) {
        super(0);
        this.$this_viewModels = fragment;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.$this_viewModels.requireActivity().getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "requireActivity().defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
