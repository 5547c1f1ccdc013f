package app.boarding;

import X4.s_2;

import app.binding.BoardingPassBinding;

import com.dalbedor.clubtimmisa.model.checkin.CheckinBoardingPassGroup;

/**
 * Holds the group given at creation, so applying it later shows that group even if the fragment
 * has since stored another.
 */
final class BindBoardingPassAction extends l5.m_2 implements k5.l_2 {
    final CheckinBoardingPassGroup group;

    BindBoardingPassAction(CheckinBoardingPassGroup checkinBoardingPassGroup) {
        super(1);
        this.group = checkinBoardingPassGroup;
    }

    public final void applyGroup(BoardingPassBinding boardingPassBinding) {
        l5.l_2.f(boardingPassBinding, "$this$withBinding");
        boardingPassBinding.boardingPass.setBoardingPassGroup(group);
    }

    @Override
    public Object invoke(Object obj) {
        applyGroup((BoardingPassBinding) obj);
        return s_2.a;
    }
}
