/*
 * Hands out the host activity's default ViewModelProvider.Factory, so ViewModels requested through
 * a fragment are built the same way as the activity's own.
 */
package app.travels;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@SuppressWarnings("ClassName")
public final class ActivityViewModelFactorySupplier extends Lambda implements Function0 {
	final Fragment val$fragment;

	public ActivityViewModelFactorySupplier(Fragment fragment) {
		super(0);
		this.val$fragment = fragment;
	}

	@Override
	public final ViewModelProvider.Factory invoke() {
		// The activity is looked up on each invoke rather than at construction, because a fragment
		// has no activity until it is attached.
		ViewModelProvider.Factory defaultViewModelProviderFactory = this.val$fragment.requireActivity().getDefaultViewModelProviderFactory();
		Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "requireActivity().defaultViewModelProviderFactory");
		return defaultViewModelProviderFactory;
	}
}
