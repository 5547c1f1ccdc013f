/*
 * Singleton transition setup used by BookingsTransition for FlightsFragment2: it selects a
 * vertical slide and puts initial_page as 2 into the arguments. Being stateless, one shared
 * INSTANCE serves every call; invoke casts to FragmentTransition and returns Unit.
 */
package app.travels;

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class InitialPageArgs extends Lambda implements Function1 {
    public static final InitialPageArgs INSTANCE = new InitialPageArgs();

    InitialPageArgs() {
        super(1);
    }

    public final void addInitialPage(FragmentContainer.FragmentTransition add) {
        Intrinsics.checkNotNullParameter(add, "$this$add");
        add.useSlideVertical();
        add.putInt2("initial_page", 2);
    }

    @Override
    public Object invoke(Object o) {
        addInitialPage((FragmentContainer.FragmentTransition) o);
        return Unit.INSTANCE;
    }

}
