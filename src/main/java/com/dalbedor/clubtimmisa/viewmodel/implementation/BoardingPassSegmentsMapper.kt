/*
 * Turns one boarding pass DTO into a list of boarding pass entities, one per segment, and uses an
 * airport dictionary for display names. Each segment is matched to a journey through a hash of its
 * flight and departure data. The match is then combined with the DTO's passenger fields and the
 * journey's schedule. The result is a Single collected from a mapped Observable, so it keeps the
 * segment order.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import app.extensions.StringResources
import com.dalbedor.clubtimmisa.model.checkin.CheckinJourney
import com.dalbedor.clubtimmisa.model.checkin.dto.CheckinBoardingPassDto
import com.dalbedor.clubtimmisa.model.checkin.entity.CheckinBoardingPass
import com.dalbedor.clubtimmisa.model.dictionary.AirportDictionaryHelper
import com.dalbedor.clubtimmisa.model.dictionary.getName
import com.dalbedor.clubtimmisa.model.checkin.getFlight
import io.reactivex.Observable
import io.reactivex.SingleSource

/**
 * journeysByHash is keyed by values of CheckinViewModel.computeJourneyHash, so its keys must come
 * from the same inputs used below or lookups miss.
 */
internal class BoardingPassSegmentsMapper(
    private val dto: CheckinBoardingPassDto,
    private val journeysByHash: Map<Int, CheckinJourney>
) : Function1<AirportDictionaryHelper, SingleSource<List<CheckinBoardingPass>>> {
    /**
     * Station names look up the journey's from and to codes in the dictionary's IATA map, in the
     * current language. When that chain yields null, the journey's own station name is used.
     */
    override fun invoke(dictionaryHelper: AirportDictionaryHelper): SingleSource<List<CheckinBoardingPass>> {
        // An empty segment list yields a Single of an empty list. An exception in any map step
        // makes the Single fail rather than emit a partial list.
        return Observable.fromIterable(dto.segments)
            .map { segment ->
                val journeyHash = CheckinViewModel.computeJourneyHash(
                    segment.operatingCarrier,
                    segment.flightNumber,
                    segment.departureStation,
                    segment.departureDate.monthOfYear,
                    segment.departureDate.dayOfMonth,
                    segment.departureTime.hourOfDay,
                    segment.departureTime.minuteOfHour
                )

                // The hash uses month, day, hour and minute but no year. For example, the same
                // carrier and flight from the same station on 5 March at 10:30 in two different
                // years gives the same key. A missing key throws IllegalStateException through
                // error().
                val journey = journeysByHash[journeyHash]
                    ?: error("No matching journey found for segment: $segment")

                // Title, names, PNR and customer identifier come from the DTO, barcode through
                // seat come from the segment, and JourneyInfo comes from the matched journey.
                CheckinBoardingPass(
                    title = dto.title,
                    surname = dto.surname,
                    givenName = dto.givenName,
                    pnr = dto.pnr,
                    uniqueCustomerIdentifier = dto.uniqueCustomerIdentifier,
                    barcode = segment.barcode,
                    operatingCarrier = segment.operatingCarrier,
                    marketingCarrier = segment.marketingCarrier,
                    flightNumber = segment.flightNumber,
                    departureStation = segment.departureStation,
                    arrivalStation = segment.arrivalStation,
                    departureDate = segment.departureDate,
                    departureTime = segment.departureTime,
                    cabinClass = segment.cabinClass,
                    bookingClass = segment.bookingClass,
                    sequenceNumber = segment.sequenceNumber,
                    boardingZone = segment.boardingZone,
                    boardingTime = segment.boardingTime,
                    boardingGate = segment.boardingGate,
                    departureTerminal = segment.departureTerminal,
                    seat = segment.seat,
                    journeyInfo = CheckinBoardingPass.JourneyInfo(
                        flight = journey.getFlight(),
                        scheduledDeparture = journey.flightTime.scheduledDepartureUTC,
                        scheduledArrival = journey.flightTime.scheduledArrivalUTC,
                        originName = dictionaryHelper.iataLookup[journey.station.from.code]
                            ?.getName(StringResources.getCurrentLanguageCode())
                            ?: journey.station.from.name,
                        destinationName = dictionaryHelper.iataLookup[journey.station.to.code]
                            ?.getName(StringResources.getCurrentLanguageCode())
                            ?: journey.station.to.name
                    )
                )
            }
            .toList()
    }
}
