/*
 * Supplies the CreationExtras for a lazily created view model. It tries an optional extras
 * function first, then the default extras of a lazily resolved store owner, and finally the empty
 * extras singleton. DeleteAccountFragment passes null as the function, so only the owner and empty
 * cases apply there.
 */
package app.profile;

import kotlin.Lazy;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

public final class CreationExtrasProvider extends kotlin.jvm.internal.Lambda implements Function0 {
    /**
     * Optional. A null function and a function that returns null both lead on to the owner lookup.
     */
    final Function0 provider;
    /**
     * The same lazy owner is shared with the store and factory suppliers, so all three read one
     * object.
     */
    final Lazy owner;
    public CreationExtrasProvider(Function0 provider, Lazy owner) {
        super(0);
        this.provider = provider;
        this.owner = owner;
    }

    // Uses the given extras first, then the owner's defaults, else empty extras.
    @Override
    public final androidx.lifecycle.viewmodel.CreationExtras invoke() {
        Function0 extrasProvider = this.provider;
        if (extrasProvider != null) {
            androidx.lifecycle.viewmodel.CreationExtras extras = (androidx.lifecycle.viewmodel.CreationExtras) extrasProvider.invoke();
            if (extras != null) {
                return extras;
            }
        }

        // A kotlin Lazy computes its value once, so every call here gets the owner built on first
        // access.
        ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) this.owner.getValue();
        androidx.lifecycle.HasDefaultViewModelProviderFactory factoryOwner;
        // An owner that is not HasDefaultViewModelProviderFactory has no defaults and falls through to the empty extras.
        if (storeOwner instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory) {
            factoryOwner = (androidx.lifecycle.HasDefaultViewModelProviderFactory) storeOwner;
        } else {
            factoryOwner = null;
        }

        if (factoryOwner != null) {
            androidx.lifecycle.viewmodel.CreationExtras defaultExtras = factoryOwner.getDefaultViewModelCreationExtras();
            if (defaultExtras != null) {
                return defaultExtras;
            }
        }

        // Reached when there is no function result and the owner has no non-null default extras.
        androidx.lifecycle.viewmodel.CreationExtras emptyExtras = androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
        return emptyExtras;
    }

}
