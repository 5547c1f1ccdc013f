/*
 * Singleton Function1 that adds FlightsFragment2 to the FragmentContainer it is applied to, with
 * InitialPageArgs configuring that transition. openBookingsPage passes INSTANCE to onContainer;
 * invoke casts the argument and returns Unit.
 */
package app.travels;

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;

import app.flights.FlightsFragment2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class BookingsTransition extends Lambda implements Function1 {
    public static final BookingsTransition INSTANCE = new BookingsTransition();

    BookingsTransition() {
        super(1);
    }

    public final void showBookings(FragmentContainer transition) {
        Intrinsics.checkNotNullParameter(transition, "$this$transition");
        transition.add(FlightsFragment2.class, InitialPageArgs.INSTANCE);
    }

    @Override
    public Object invoke(Object o) {
        showBookings((FragmentContainer) o);
        return Unit.INSTANCE;
    }

}
