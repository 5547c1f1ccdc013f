/*
 * Callback invoked with each new CheckinState to update dependent screens.
 */
package app.boarding;

import com.dalbedor.clubtimmisa.model.checkin.CheckinState;

public interface CheckinStateListener {
    void onCheckinStateChanged(CheckinState checkinState);
}
