/*
 * Returns the host activity's ViewModelStore. This scopes the messages view model to the activity,
 * so it outlives this fragment. requireActivity needs the fragment attached at invocation.
 */
package app.boarding;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MessagesViewModelStoreProvider extends Lambda implements Function0 {
    final Fragment fragment;

    public MessagesViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = this.fragment.requireActivity().getViewModelStore();
        return viewModelStore;
    }
}
