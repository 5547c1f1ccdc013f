/*
 * Supplies CreationExtras to the view-model lazy. It returns the producer's result when a producer
 * exists and gives a non-null value, and otherwise the hosting activity's default extras.
 * AddReservationFragment passes a null producer, so it always gets the activity's extras.
 * requireActivity throws if the fragment is not attached.
 */
package app.travels;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {

    final Function0 producer;
    final Fragment fragment;

    public CreationExtrasProvider(Function0 producer, Fragment fragment) {
        super(0);
        this.producer = producer;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras extras;

        Function0 function0 = this.producer;

        if (function0 == null || (extras = (CreationExtras) function0.invoke()) == null) {
            CreationExtras defaultViewModelCreationExtras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            return defaultViewModelCreationExtras;
        }

        return extras;
    }
}
