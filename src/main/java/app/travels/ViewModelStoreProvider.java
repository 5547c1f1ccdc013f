/*
 * Returns the hosting activity's ViewModelStore, so view models created with it live in the
 * activity's scope and are shared with its fragments; requireActivity throws if the fragment is
 * detached.
 */
package app.travels;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {

    final Fragment fragment;

    public ViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = this.fragment.requireActivity().getViewModelStore();
        return viewModelStore;
    }
}
