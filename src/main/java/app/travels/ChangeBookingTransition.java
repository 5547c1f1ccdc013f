/*
 * Adds WebPageFragment to the FragmentContainer it is applied to, forwarding the URL, POST
 * parameters and origin view it was built with into a new ChangeBookingArgs for the transition's
 * arguments. openChangeBooking creates one after the user loads and passes it to onContainer;
 * invoke casts its argument and returns Unit.
 */
package app.travels;

import android.view.View;

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.menu.WebPageFragment;

import kotlin.Unit;

final class ChangeBookingTransition extends Lambda implements Function1 {
    final /* synthetic */ HashMap postParams;
    final /* synthetic */ View origin;
    final /* synthetic */ String url;

    ChangeBookingTransition(String url, HashMap postParams, View origin) {
        super(1);
        this.url = url;
        this.postParams = postParams;
        this.origin = origin;
    }

    public final void addArguments(FragmentContainer transition) {
        Intrinsics.checkNotNullParameter(transition, "$this$transition");
        transition.add(WebPageFragment.class, new ChangeBookingArgs(this.url, this.postParams, this.origin));
    }

    @Override
    public Object invoke(Object o) {
        addArguments((FragmentContainer) o);
        return Unit.INSTANCE;
    }

}
