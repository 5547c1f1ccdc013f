/*
 * Configures the transition that opens the change-booking web page. It holds the URL, POST
 * parameters and origin view from its constructor. Applied to a FragmentTransition, it stores them
 * under arg_url, arg_post_params and arg_screen (always Screen.ChangeBooking) and sets the origin
 * as the reveal origin view. ChangeBookingTransition creates one per call.
 */
package app.travels;

import android.view.View;

import analytics.Screen;

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class ChangeBookingArgs extends Lambda implements Function1 {
    final /* synthetic */ HashMap postParams;
    final /* synthetic */ View origin;
    final /* synthetic */ String url;

    ChangeBookingArgs(String url, HashMap postParams, View origin) {
        super(1);
        this.url = url;
        this.postParams = postParams;
        this.origin = origin;
    }

    public final void addArguments(FragmentContainer.FragmentTransition add) {
        Intrinsics.checkNotNullParameter(add, "$this$add");
        add.putString2("arg_url", this.url);
        add.putSerializable2("arg_post_params", this.postParams);
        add.putSerializable2("arg_screen", Screen.ChangeBooking);
        add.setRevealOriginView(this.origin);
    }

    @Override
    public Object invoke(Object o) {
        addArguments((FragmentContainer.FragmentTransition) o);
        return Unit.INSTANCE;
    }
}
