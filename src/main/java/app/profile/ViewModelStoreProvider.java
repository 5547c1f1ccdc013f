package app.profile;

import X4.f_2;

import androidx.fragment.app.K_2;
import androidx.lifecycle.T_2;

import k5.a_2;

/**
 * Reads the view model store from the owner on every call instead of caching it.
 */
public final class ViewModelStoreProvider extends l5.m_2 implements a_2 {
    final f_2 owner;
    public ViewModelStoreProvider(f_2 owner) {
        super(0);
        this.owner = owner;
    }
    @Override
    public final T_2 invoke() {
        // The owner comes from K_2.a, the same lookup the other suppliers use.
        T_2 viewModelStore = K_2.a(owner).getViewModelStore();
        l5.l_2.e(viewModelStore, "owner.viewModelStore");
        return viewModelStore;
    }
}
