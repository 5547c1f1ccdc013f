/*
 * Returns the host activity's ViewModelStore, so a ViewModel kept there is shared with the
 * activity and its other fragments rather than tied to one fragment.
 */
package app.travels;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@SuppressWarnings("ClassName")
public final class ActivityViewModelStoreSupplier extends Lambda implements Function0 {
	final Fragment val$fragment;

	public ActivityViewModelStoreSupplier(Fragment fragment) {
		super(0);
		this.val$fragment = fragment;
	}

	@Override
	public final ViewModelStore invoke() {
		// Fails with IllegalStateException if invoked before the fragment is attached.
		ViewModelStore viewModelStore = this.val$fragment.requireActivity().getViewModelStore();
		Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
		return viewModelStore;
	}
}
