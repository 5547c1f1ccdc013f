/*
 * Produces the CreationExtras for the activity-scoped view model. A caller-given extras producer
 * wins when it exists and returns a non-null value; otherwise the activity's default creation
 * extras are used.
 */
package app.profile;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProfileFragment$topProfileViewModel$3 extends Lambda implements Function0 {
    final Function0 $extrasProducer;
    final Fragment $this_activityViewModels;

    public ProfileFragment$topProfileViewModel$3(Function0 function0, Fragment fragment) {
        super(0);
        this.$extrasProducer = function0;
        this.$this_activityViewModels = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        Function0 function0 = this.$extrasProducer;
        CreationExtras creationExtras = null;
        // Example: with a null producer, or a producer that returns null, control falls through to
        // the activity defaults, where requireActivity throws if the fragment is detached.
        if (function0 != null) {
            creationExtras = (CreationExtras) function0.invoke();
        }
        if (creationExtras != null) {
            return creationExtras;
        }
        CreationExtras defaultViewModelCreationExtras = this.$this_activityViewModels.requireActivity().getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "requireActivity().defaultViewModelCreationExtras");
        return defaultViewModelCreationExtras;
    }
}
