/*
 * Supplies the ViewModelProvider.Factory for a lazily created view model. It reads a shared lazy
 * store owner and falls back to the given fragment. In DeleteAccountFragment the owner is that
 * fragment itself, so the factory returned is the Hilt-aware one from HiltDeleteAccountFragment.
 */
package app.profile;

import kotlin.Lazy;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

public final class ViewModelFactoryProvider extends kotlin.jvm.internal.Lambda implements Function0 {
    /**
     * Fallback source, used only when the owner gives no factory.
     */
    final Fragment fragment;
    final Lazy owner;
    public ViewModelFactoryProvider(Fragment fragment, Lazy owner) {
        super(0);
        this.fragment = fragment;
        this.owner = owner;
    }

    // Prefers the owner's default factory and falls back to the fragment's.
    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory invoke() {
        // Resolves the shared lazy, building the owner if no other supplier has done so yet.
        ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) this.owner.getValue();
        androidx.lifecycle.HasDefaultViewModelProviderFactory factoryOwner;
        // An owner that is not HasDefaultViewModelProviderFactory skips straight to the fragment's factory.
        if (storeOwner instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory) {
            factoryOwner = (androidx.lifecycle.HasDefaultViewModelProviderFactory)storeOwner;
        } else {
            factoryOwner = null;
        }

        androidx.lifecycle.ViewModelProvider.Factory factory;
        if (factoryOwner != null) {
            androidx.lifecycle.ViewModelProvider.Factory ownerFactory = factoryOwner.getDefaultViewModelProviderFactory();
            if (ownerFactory != null) {
                factory = ownerFactory;
                return factory;
            }
        }

        // Reached when the owner has no defaults or returns a null factory.
        factory = this.fragment.getDefaultViewModelProviderFactory();
        // A null factory from the fragment throws with the given message instead of being
        // returned.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(factory, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
        return factory;
    }

}
