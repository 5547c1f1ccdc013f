/*
 * Supplies the CreationExtras for creating an activity-scoped ViewModel from a fragment. An
 * optional caller-supplied function is asked first. The host activity's default extras are used
 * when that function is absent or returns null.
 */
package app.travels;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityCreationExtrasSupplier extends Lambda implements Function0 {
	final Function0 val$supplier;
	final Fragment val$fragment;

	public ActivityCreationExtrasSupplier(Function0 function0, Fragment fragment) {
		super(0);
		this.val$supplier = function0;
		this.val$fragment = fragment;
	}

	@Override
	public final CreationExtras invoke() {
		Function0 function0 = this.val$supplier;
		CreationExtras creationExtras;
		if (function0 != null) {
			creationExtras = (CreationExtras) function0.invoke();
			if (creationExtras != null) {
				return creationExtras;
			}
		}
		// requireActivity throws IllegalStateException while the fragment is not attached, so this
		// may only run after attachment.
		creationExtras = this.val$fragment.requireActivity().getDefaultViewModelCreationExtras();
		Intrinsics.checkNotNullExpressionValue(creationExtras, "requireActivity().defaultViewModelCreationExtras");
		return creationExtras;
	}
}
