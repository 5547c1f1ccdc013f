/*
 * Turns an airport dictionary entry into a check-in state for one journey. The state is available
 * when the journey and the airport allow online check-in; otherwise it is unavailable with a
 * message. Both messages replace [FLIGHT] and [ORIGIN] with the journey's flight and the entry's
 * name in the current language.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import app.extensions.StringResources
import com.dalbedor.clubtimmisa.model.checkin.CheckinJourney
import com.dalbedor.clubtimmisa.model.checkin.CheckinState
import com.dalbedor.clubtimmisa.model.checkin.getFlight
import com.dalbedor.clubtimmisa.model.dictionary.AirportDictionaryEntry
import com.dalbedor.clubtimmisa.model.dictionary.getClosedForOnlineCheckinText
import com.dalbedor.clubtimmisa.model.dictionary.getName
import java.util.Locale

internal class ClosedOnlineCheckinMapper(
    private val journey: CheckinJourney,
    private val model: CheckinViewModel
) : Function1<AirportDictionaryEntry, CheckinState> {
    override fun invoke(entry: AirportDictionaryEntry): CheckinState {
        val name = entry.getName(StringResources.getCurrentLanguageCode())
        val passenger = journey.passengers.firstOrNull()

        // Status must equal "Open" exactly, case included, and the journey needs at least one
        // passenger. Only the first passenger is placed in the available state.
        return if (journey.status == "Open" && entry.onlineCheckInEnabled && passenger != null) {
            CheckinState.CheckinAvailable(passenger, StringResources.getString(
                2131755349,
                2131755348
            ).replace(
                "[FLIGHT]", journey.getFlight(), ignoreCase = false
            ).replace("[ORIGIN]", name, ignoreCase = false))
        } else {
            // When the airport has check-in enabled, takeIf gives null and the run block builds
            // the message. This covers, for example, a journey whose status is not "Open".
            val message = entry
                .takeIf { !it.onlineCheckInEnabled }
                ?.getClosedForOnlineCheckinText(StringResources.getCurrentLanguageCode())
                ?: run {
                    // The resource key gets the journey status appended, e.g. "<key>_closed"
                    val baseKey = model.resources.getString(2131755357)
                    // A null status leaves the base key without a suffix. Locale.ROOT keeps
                    // lowercasing the same whatever the device locale, such as Turkish.
                    val prefix = journey.status?.let { baseKey + "_" + it.lowercase(Locale.ROOT) } ?: baseKey

                    val string = model.resources.getString(2131755356)
                    // The token replacement is case-sensitive, so only upper-case [FLIGHT] and
                    // [ORIGIN] in the looked-up text are filled.
                    StringResources.getByKey(prefix, string)
                        .replace("[FLIGHT]", journey.getFlight(), ignoreCase = false)
                        .replace("[ORIGIN]", name, ignoreCase = false)
                }

            CheckinState.CheckinUnavailable(message)
        }
    }
}
