/*
 * Supplies the ViewModelStore of the activity that hosts the fragment, so a view model obtained
 * through it lives at activity scope rather than being tied to this fragment. requireActivity
 * throws if the fragment is not attached.
 */
package app.profile;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProfileFragment$topProfileViewModel$2 extends Lambda implements Function0 {
    final Fragment $this_activityViewModels;

    public ProfileFragment$topProfileViewModel$2(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = this.$this_activityViewModels.requireActivity().getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }
}
