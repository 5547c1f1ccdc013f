/*
 * Configures the transition to TravelListFragment for one travel: a horizontal slide plus an
 * arg_travels ParcelableArrayList holding only the captured travel. openTravelDetails builds it
 * inside its local transition; invoke casts to FragmentTransition and returns Unit.
 */
package app.travels;

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.dalbedor.clubtimmisa.model.travels.Travel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class TravelsArgs extends Lambda implements Function1 {
    final /* synthetic */ Travel travel;

    TravelsArgs(Travel travel) {
        super(1);
        this.travel = travel;
    }

    public final void addTravelsArg(FragmentContainer.FragmentTransition add) {
        Intrinsics.checkNotNullParameter(add, "$this$add");
        add.useSlideHorizontal();
        // The list has one element, so the list fragment receives exactly this travel.
        add.putParcelableArrayList2("arg_travels", kotlin.collections.CollectionsKt.arrayListOf(new Travel[]{this.travel}));
    }

    @Override
    public Object invoke(Object o) {
        addTravelsArg((FragmentContainer.FragmentTransition) o);
        return Unit.INSTANCE;
    }

}
