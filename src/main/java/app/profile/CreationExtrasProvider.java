package app.profile;

import X4.f_2;

import androidx.fragment.app.K_2;
import androidx.lifecycle.U_2;

import k5.a_2;

/**
 * DeleteAccountFragment passes a null provider, so there only the owner's defaults or empty extras
 * are ever returned.
 */
public final class CreationExtrasProvider extends l5.m_2 implements a_2 {
    final a_2 provider;
    final f_2 owner;
    public CreationExtrasProvider(a_2 provider, f_2 owner) {
        super(0);
        this.provider = provider;
        this.owner = owner;
    }

    // Uses the given extras first, then the owner's defaults, else empty extras.
    @Override
    public final R.a_2 invoke() {
        a_2 extrasProvider = this.provider;
        if (extrasProvider != null) {
            R.a_2 extras = (R.a_2) extrasProvider.invoke();
            if (extras != null) {
                return extras;
            }
        }

        U_2 storeOwner = K_2.a(this.owner);
        androidx.lifecycle.i_2 factoryOwner;
        // An owner that is not i_2 has no defaults and falls through to the empty extras.
        if (storeOwner instanceof androidx.lifecycle.i_2) {
            factoryOwner = (androidx.lifecycle.i_2) storeOwner;
        } else {
            factoryOwner = null;
        }

        if (factoryOwner != null) {
            R.a_2 defaultExtras = factoryOwner.getDefaultViewModelCreationExtras();
            if (defaultExtras != null) {
                return defaultExtras;
            }
        }

        // Never returns null: empty extras are the last fallback.
        R.a_2 emptyExtras = R.a_2.a_3.b;
        return emptyExtras;
    }

}
