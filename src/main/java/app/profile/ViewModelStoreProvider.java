/*
 * Supplies the ViewModelStore for a lazily created view model from the shared lazy owner, so the
 * view model lives in that owner's store.
 */
package app.profile;

import kotlin.Lazy;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

public final class ViewModelStoreProvider extends kotlin.jvm.internal.Lambda implements Function0 {
    final Lazy owner;
    public ViewModelStoreProvider(Lazy owner) {
        super(0);
        this.owner = owner;
    }
    @Override
    public final ViewModelStore invoke() {
        // The owner comes from owner.getValue(), the same lookup the other suppliers use.
        ViewModelStore viewModelStore = ((androidx.lifecycle.ViewModelStoreOwner) owner.getValue()).getViewModelStore();
        // A null store fails here with the given message, before the view model lookup starts.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewModelStore, "owner.viewModelStore");
        return viewModelStore;
    }
}
