/*
 * When invoked, returns the host activity's default view-model factory, so the messages view model
 * is built by the activity's factory. The fragment must be attached at invocation time.
 */
package app.boarding;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MessagesFactoryProvider extends Lambda implements Function0 {
    final Fragment fragment;

    public MessagesFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory factory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        return factory;
    }
}
