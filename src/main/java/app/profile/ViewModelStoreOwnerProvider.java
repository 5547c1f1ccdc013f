package app.profile;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

/**
 * Casts whatever the wrapped supplier returns to ViewModelStoreOwner. Any other type throws ClassCastException.
 */
public final class ViewModelStoreOwnerProvider extends kotlin.jvm.internal.Lambda implements Function0 {
    final Function0 provider;
    public ViewModelStoreOwnerProvider(Function0 provider) {
        super(0);
        this.provider = provider;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) provider.invoke();
    }
}
