/*
 * Lazily supplies the creation extras for the messages view model. It prefers the result of the
 * given factory and otherwise falls back to the host activity's default extras.
 */
package app.boarding;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MessagesCreationExtrasProvider extends Lambda implements Function0 {
    final Function0 extrasFactory;
    final Fragment fragment;

    public MessagesCreationExtrasProvider(Function0 extrasFactory, Fragment fragment) {
        super(0);
        this.extrasFactory = extrasFactory;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        // A null factory and a factory that returns null both lead to the activity's extras.
        // requireActivity throws if the fragment is detached at invocation.
        CreationExtras extras = this.extrasFactory != null ? (CreationExtras) this.extrasFactory.invoke() : null;
        if (extras == null) {
            extras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        }

        return extras;
    }
}
