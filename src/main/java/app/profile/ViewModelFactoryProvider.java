package app.profile;

import X4.f_2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.K_2;
import androidx.lifecycle.U_2;

import k5.a_2;

/**
 * Chooses the factory that builds the view model, reading the owner fresh on every call.
 */
public final class ViewModelFactoryProvider extends l5.m_2 implements a_2 {
    final Fragment fragment;
    final f_2 owner;
    public ViewModelFactoryProvider(Fragment fragment, f_2 owner) {
        super(0);
        this.fragment = fragment;
        this.owner = owner;
    }

    // Prefers the owner's default factory and falls back to the fragment's.
    @Override
    public final androidx.lifecycle.P_2.b_2 invoke() {
        U_2 storeOwner = K_2.a(this.owner);
        androidx.lifecycle.i_2 factoryOwner;
        // An owner that is not i_2 skips straight to the fragment's factory.
        if (storeOwner instanceof androidx.lifecycle.i_2) {
            factoryOwner = (androidx.lifecycle.i_2)storeOwner;
        } else {
            factoryOwner = null;
        }

        androidx.lifecycle.P_2.b_2 factory;
        if (factoryOwner != null) {
            androidx.lifecycle.P_2.b_2 ownerFactory = factoryOwner.getDefaultViewModelProviderFactory();
            if (ownerFactory != null) {
                factory = ownerFactory;
                return factory;
            }
        }

        // Reached when the owner offers no factory. The fragment's own default factory is then
        // required to be non-null.
        factory = this.fragment.getDefaultViewModelProviderFactory();
        l5.l_2.e(factory, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
        return factory;
    }

}
