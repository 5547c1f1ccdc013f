/*
 * Supplies the factory for the messages view model, taken from the host activity's default
 * ViewModelProvider factory.
 */
package app.flights;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MessagesFactoryProvider extends Lambda implements Function0 {

    final Fragment fragment;

    public MessagesFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // requireActivity() throws IllegalStateException when the fragment is not attached, so
        // this can only run once an activity is present.
        ViewModelProvider.Factory factory = fragment.requireActivity().getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
        return factory;
    }
}
