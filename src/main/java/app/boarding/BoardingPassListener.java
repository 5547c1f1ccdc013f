/*
 * Callback that receives a CheckinBoardingPassFragment once it is ready.
 */
package app.boarding;

public interface BoardingPassListener {
    void onBoardingPassReady(CheckinBoardingPassFragment checkinBoardingPassFragment);
}
