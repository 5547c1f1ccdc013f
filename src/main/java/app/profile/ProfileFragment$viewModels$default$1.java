/*
 * Returns the ViewModelStore of the hosting activity, not of the fragment itself, so view models
 * resolved through it outlive this fragment and can be shared within the activity. It must run
 * while the fragment is attached.
 */
package app.profile;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProfileFragment$viewModels$default$1 extends Lambda implements Function0 {
    final Fragment $this_viewModels;

    public ProfileFragment$viewModels$default$1(Fragment fragment) {
        super(0);
        this.$this_viewModels = fragment;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = this.$this_viewModels.requireActivity().getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }
}
