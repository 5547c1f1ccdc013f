/*
 * Writes the given boarding pass group to the debug log through Timber; a null group prints as
 * "null".
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.checkin.CheckinBoardingPassGroup
import timber.log.Timber

internal object ActivePassGroupLogger : Function1<CheckinBoardingPassGroup?, Unit> {
    override fun invoke(group: CheckinBoardingPassGroup?) {
        Timber.Forest.d("Found active persisted boarding pass: $group")
    }
}
