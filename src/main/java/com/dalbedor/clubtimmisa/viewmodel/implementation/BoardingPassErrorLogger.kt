/*
 * Logs the given throwable, which may be null, at error level through Timber.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import timber.log.Timber

internal object BoardingPassErrorLogger : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        Timber.Forest.e(e, "Error retrieving boarding pass")
    }
}
