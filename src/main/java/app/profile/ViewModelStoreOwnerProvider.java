package app.profile;

import androidx.lifecycle.U_2;

import k5.a_2;

/**
 * Casts whatever the wrapped supplier returns to U_2. Any other type throws ClassCastException.
 */
public final class ViewModelStoreOwnerProvider extends l5.m_2 implements a_2 {
    final a_2 provider;
    public ViewModelStoreOwnerProvider(a_2 provider) {
        super(0);
        this.provider = provider;
    }

    @Override
    public final U_2 invoke() {
        return (U_2) provider.invoke();
    }
}
