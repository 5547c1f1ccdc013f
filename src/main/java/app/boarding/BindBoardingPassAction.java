/*
 * Wraps one CheckinBoardingPassGroup as a one-argument Kotlin function which, given a
 * BoardingPassBinding, sets that group on the binding's boardingPass view. invoke casts its
 * argument, throwing on a wrong type or null, and returns Unit.
 */
package app.boarding;

import kotlin.Unit;

import app.binding.BoardingPassBinding;

import com.dalbedor.clubtimmisa.model.checkin.CheckinBoardingPassGroup;

final class BindBoardingPassAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final CheckinBoardingPassGroup group;

    BindBoardingPassAction(CheckinBoardingPassGroup checkinBoardingPassGroup) {
        super(1);
        this.group = checkinBoardingPassGroup;
    }

    public final void applyGroup(BoardingPassBinding boardingPassBinding) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(boardingPassBinding, "$this$withBinding");
        boardingPassBinding.boardingPass.setBoardingPassGroup(group);
    }

    @Override
    public Object invoke(Object obj) {
        applyGroup((BoardingPassBinding) obj);
        return Unit.INSTANCE;
    }
}
