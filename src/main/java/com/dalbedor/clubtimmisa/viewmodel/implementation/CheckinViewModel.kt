/*
 * Works out which check-in card to show and publishes it to checkinState. Eligible travels become
 * CPR identification params, each is identified, and for a checked-in passenger the boarding pass
 * is fetched, converted and stored. The results then go through a fixed priority chain of Maybe
 * sources, and the first one that emits wins. The airport dictionary helper is loaded once and
 * cached in airportDictionaryHelper, where airport lookups and boarding pass conversion share it.
 * Network and database work is subscribed on schedulers.io, and most chains observe on
 * schedulers.main.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import logging.AppLog
import android.content.res.Resources
import app.api.CheckinApi
import com.dalbedor.clubtimmisa.model.checkin.entity.CheckinBoardingPass
import com.dalbedor.clubtimmisa.model.checkin.CheckinBoardingPassGroup
import com.dalbedor.clubtimmisa.model.checkin.CheckinCprIdentificationResult
import com.dalbedor.clubtimmisa.model.checkin.CheckinJourney
import com.dalbedor.clubtimmisa.model.checkin.CheckinState
import com.dalbedor.clubtimmisa.model.checkin.CprIdentificationParams
import com.dalbedor.clubtimmisa.model.checkin.dto.CheckinBoardingPassDto
import com.dalbedor.clubtimmisa.model.checkin.group
import com.dalbedor.clubtimmisa.model.checkin.findCurrentBoardingPassGroup
import com.dalbedor.clubtimmisa.model.checkin.isCheckinMarginMet
import com.dalbedor.clubtimmisa.model.checkin.isTeaserMarginMet
import com.dalbedor.clubtimmisa.model.checkin.isTravelWithinPostTravelMargin
import com.dalbedor.clubtimmisa.model.checkin.scheduledDeparture
import com.dalbedor.clubtimmisa.model.dictionary.AirportDictionaryHelper
import com.dalbedor.clubtimmisa.model.travels.Travel
import com.dalbedor.clubtimmisa.model.travels.cprIdentificationParams
import com.dalbedor.clubtimmisa.model.travels.isCurrentOrFutureTravel
import com.dalbedor.clubtimmisa.model.travels.isDepartureWithinMargin
import com.dalbedor.clubtimmisa.model.travels.validateForCprIdentification
import com.dalbedor.clubtimmisa.service.error.CTErrorTransformer
import com.dalbedor.clubtimmisa.service.error.IOExceptionRetryPredicate
import com.dalbedor.clubtimmisa.service.request.GetBoardingPassRequest
import config.AppConfig
import app.checkin.BoardingPassRepository
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import app.repository.Repository
import rx.asMaybe
import rx.flattenList
import rx.flattenMaybeList
import scheduler.SchedulerProvider
import app.viewmodel.BaseViewModel
import app.viewmodel.ResourceLiveData
import java.util.Objects

/**
 * The travels and airport dictionary come from the generic Repository, and stored boarding passes
 * come from BoardingPassRepository. Every other member builds its chains from these collaborators
 * and from config.
 */
class CheckinViewModel(
        internal val config: AppConfig,
        internal val objectiveService: CheckinApi,
        private val travelsRepository: Repository,
        private val airportDictionaryRepository: Repository,
        private val checkinDao: BoardingPassRepository,
        internal val resources: Resources,
        schedulers: SchedulerProvider
) : BaseViewModel(schedulers) {

    /**
     * Set only inside getAirportDictionary. It stays null until the first successful dictionary
     * load, and nothing here clears it afterwards.
     */
    internal var airportDictionaryHelper: AirportDictionaryHelper? = null

    /**
     * loadCheckinState subscribes this LiveData to its final Resource, and its retryHandler drives
     * the retry transformer.
     */
    val checkinState = ResourceLiveData("checkin state")

    /** The front page's name for checkinState. */
    val stateSubject: ResourceLiveData get() = checkinState

    /** The front page's name for loadCheckinState. */
    fun subscribeCheckinState() = loadCheckinState()

    /**
     * Objects.hash over these seven values gives equal keys to journeys with the same carrier,
     * flight number, origin code and local scheduled departure down to the minute. The year is not
     * part of the key.
     */
    companion object {
        // key used to match boarding pass legs with their journeys
        internal fun computeJourneyHash(carrier: String, flightNr: String, fromCode: String, month: Int, day: Int, hour: Int, minute: Int): Int =
                Objects.hash(carrier, flightNr, fromCode, month, day, hour, minute)
    }

    /**
     * Deferred, so config flags and authResult fields are read when the Completable is subscribed,
     * not when it is built. It fails if no passenger matches, if the request or the error check
     * throws, or if the mapping or saving in BoardingPassJourneyMapper fails. CTErrorTransformer
     * then shapes that error.
     */
    internal fun updateBoardingPassesForModel(authResult: CheckinCprIdentificationResult.Success): Completable = Completable
            .defer {
                // with(authResult) brings callIdentifier, journeys, params and token into scope
                // for the rest of the block.
                with(authResult) {
                    // In debug mode the recorded call identifier (config.tenantId) replaces it.
                    val callId = if (config.useHistoricValues()) {
                        AppLog.log("Using historic objective values for boarding pass. Call identifier: ${config.historicCallIdentifier()}")
                        config.historicCallIdentifier()
                    } else {
                        callIdentifier
                    }

                    // journeys with at least one checked in passenger
                    val flights = journeys.filter { f -> f.passengers.any { it.checkin } }

                    // Normally the customer is the passenger of the first journey whose identifier
                    // equals the one used for identification, and a missing match fails the
                    // Completable. journeys.first() also throws when journeys is empty.
                    val passenger = if (!config.debugOverride) {
                        journeys.first().passengers.firstOrNull { p -> p.passengerIdentifier == params.passengerIdentifier }
                                ?: throw IllegalStateException("No matching passenger")
                    } else {
                        journeys.first().passengers.first()
                    }

                    // The request carries only journeys with a checked-in passenger. Retries
                    // re-subscribe to the whole call whenever the error passes
                    // IOExceptionRetryPredicate. The ObjectiveErrorChecker result is discarded, so
                    // it can only stop the chain by throwing. Only then does the response reach
                    // the mapper.
                    objectiveService.getBoardingPass(token, params.pnr, callId, config.useHistoricValues(), "v2",
                            GetBoardingPassRequest.create(journeys = flights, customer = passenger))
                            .subscribeOn(schedulers.io)
                            .retry(IOExceptionRetryPredicate.INSTANCE)
                            .doOnSuccess { AppLog.log("Boarding pass found") }
                            .doOnSubscribe { AppLog.log("Requesting boarding pass") }
                            .doOnSuccess { ObjectiveErrorChecker(it) }
                            .doOnSuccess { AppLog.log("Converting boarding pass") }
                            .flatMapCompletable { BoardingPassJourneyMapper(this@CheckinViewModel, authResult)(it) }
                            .doOnError { AppLog.log("Error getting boarding pass: $it") }
                            .compose(CTErrorTransformer.completable())
                }
            }

    /**
     * Uses only Success results. It picks the first journey, in result order, that meets the
     * check-in margin and still has an unchecked passenger. It emits a state only if the departure
     * airport is found. With no such journey or no airport entry it completes empty, and the next
     * source in loadCheckinState takes over.
     */
    private fun getActiveCheckinStateFor(checkinResults: List<CheckinCprIdentificationResult>): Maybe<CheckinState> = Maybe
            .defer<CheckinState> {
                val responses = checkinResults.filterIsInstance<CheckinCprIdentificationResult.Success>()
                val journeys = responses.flatMap { r -> r.journeys }
                // first journey within the check-in margin that still has passengers to check in
                journeys.takeIf { it.isNotEmpty() }
                        ?.firstOrNull { f -> config.isCheckinMarginMet(f) && f.passengers.any { p -> !p.checkin } }
                        ?.let { journey ->
                            getAirportFor(journey.station.from.code)
                                    .map<CheckinState> { airport -> ClosedOnlineCheckinMapper(journey, this@CheckinViewModel)(airport) }
                        }
                        ?: Maybe.empty()
            }

    /**
     * Turns the dictionary Single into a Maybe. The result is empty when FindAirportByIata yields
     * nothing for the code.
     */
    private fun getAirportFor(code: String) = getAirportDictionary()
            .doOnSubscribe { AppLog.log("Dictionary lookup for $code") }
            .flatMapMaybe { helper -> FindAirportByIata(code)(helper) }
            .doOnSuccess { AppLog.log("Entry found") }

    /**
     * The defer makes the cache check happen at subscription. The first subscriber loads the
     * repository, and doOnSuccess stores the helper, so later calls take the Single.just path
     * without reloading.
     */
    private fun getAirportDictionary(): Single<AirportDictionaryHelper> = Single
            .defer {
                val helper = airportDictionaryHelper
                if (helper != null) {
                    Single.just(helper)
                } else {
                    airportDictionaryRepository
                            .get()
                            .map { ToDictionaryHelper.toDictionaryHelper(it as Repository.Resource<List<com.dalbedor.clubtimmisa.model.dictionary.AirportDictionaryEntry>>) }
                            .doOnSuccess { airportDictionaryHelper = it }
                }
            }

    /**
     * Groups the stored boarding passes and keeps the groups within the post-travel margin. The
     * trailing filter turns an empty list into a completed Maybe, so callers see "nothing" as
     * empty rather than as an empty list.
     */
    private fun getPostTravelBoardingPasses(): Maybe<List<CheckinBoardingPassGroup>> = checkinDao
            .getProvider()
            .map { it.group() }
            .flattenList()
            .filter { config.isTravelWithinPostTravelMargin(it) }
            .toList()
            .filter { it.isNotEmpty() }
            .subscribeOn(schedulers.io)
            .observeOn(schedulers.main)
            .doOnSubscribe { AppLog.log("Looking up post travel boarding passes") }
            .doOnSuccess { AppLog.log("Post travel boarding passes found") }
            .doOnComplete { AppLog.log("No post travel boarding passes found") }

    /**
     * Emits PostTravelStateMapper's state only when getPostTravelBoardingPasses found at least one
     * group.
     */
    private fun getPostTravelCheckinState(): Maybe<CheckinState> = getPostTravelBoardingPasses()
            .map<CheckinState> { PostTravelStateMapper(it) }

    /**
     * Deferred, so debugOverride is checked per subscription. Outside that mode a travel must pass
     * all three filters: current or future, departure within config.departureMargin(), and valid
     * for identification. If none does, the Maybe completes empty, and loadCheckinState's outer
     * switchIfEmpty takes over.
     */
    private fun getCprIdentificationParams(): Maybe<List<CprIdentificationParams>> = Maybe.defer {
        if (config.debugOverride) {
            AppLog.log("Using historic objective values for CPR Identification")
            Maybe.just(listOf(CprIdentificationParams("bobobob", "barfoo", "foobar")))
        } else {
            travelsRepository.get()
                    .asMaybe<List<Travel>>()
                    .doOnSubscribe { AppLog.log("CPR registration start") }
                    .doOnSuccess { AppLog.log("Travels loaded") }
                    .flattenMaybeList()
                    .filter { it.isCurrentOrFutureTravel() } // journey is current or in the future
                    .filter { it.isDepartureWithinMargin(config.departureMargin()) }
                    .filter { it.validateForCprIdentification() }
                    .toList()
                    .filter { it.isNotEmpty() }
                    .doOnSuccess { AppLog.log("Eligible travel count: ${it.size}") }
                    .doOnComplete { AppLog.log("No eligible travel found") }
                    .map {
                        // The last name and customer identifier come from each travel's first
                        // stopover (validated above).
                        it.map { travel -> travel.cprIdentificationParams }
                    }
        }
    }

    /**
     * flatMapMaybe subscribes to every identification without waiting for the previous one. The
     * list therefore follows completion order, not paramsList order. Identifications that complete
     * empty add nothing, and if all do, the Maybe completes empty.
     */
    private fun identifyPassengers(paramsList: List<CprIdentificationParams>): Maybe<List<CheckinCprIdentificationResult>> = Maybe
            .defer {
                Observable.fromIterable(paramsList)
                        .subscribeOn(schedulers.io)
                        .flatMapMaybe { IdentifyCpr(this@CheckinViewModel).identifyCpr(it) }
                        .toList()
                        .filter { it.isNotEmpty() }
                        .observeOn(schedulers.main)
            }

    /**
     * The stored current boarding pass group, wrapped as a state. Empty when no current group
     * exists.
     */
    private fun getBoardingPassCheckinState(): Maybe<CheckinState> = getCurrentBoardingPassGroup()
            .map<CheckinState> { CheckinState.BoardingPass(it) }

    /**
     * Maybe.fromCallable completes empty when findCurrentBoardingPassGroup returns null, and that
     * empty result lets the caller fall through to the next source.
     */
    private fun getCurrentBoardingPassGroup(): Maybe<CheckinBoardingPassGroup> = checkinDao
            .getProvider()
            .map { it.group() }
            .flatMapMaybe { groups ->
                Maybe.fromCallable<CheckinBoardingPassGroup> { config.findCurrentBoardingPassGroup(groups) }
            }
            .subscribeOn(schedulers.io)
            .observeOn(schedulers.main)
            .doOnSubscribe { AppLog.log("Looking up active boarding pass") }
            .doOnSuccess { AppLog.log("Active boarding pass found") }
            .doOnComplete { AppLog.log("No active boarding pass found") }

    /**
     * Saving runs on the io scheduler, and completion is delivered on main.
     */
    internal fun saveCheckinJourneysFor(boardingPasses: List<CheckinBoardingPass>): Completable = checkinDao
            .saveAsync(boardingPasses)
            .subscribeOn(schedulers.io)
            .observeOn(schedulers.main)
            .doOnSubscribe { AppLog.log("Saving checkin journeys") }

    /**
     * associateBy keeps the last journey for a repeated key, so two journeys that share carrier,
     * flight, origin and departure minute map to a single entry. The map and the dictionary go to
     * BoardingPassSegmentsMapper, which returns the converted passes. The defer delays building
     * the map until subscription.
     */
    internal fun convertBoardingPassDto(boardingPassDto: CheckinBoardingPassDto, journeys: List<CheckinJourney>): Single<List<CheckinBoardingPass>> = Single
            .defer {
                val journeyHashes = journeys.associateBy { journey ->
                    computeJourneyHash(journey.carrier, journey.flightNr, journey.station.from.code,
                            journey.flightTime.scheduledDepartureLocal.monthOfYear,
                            journey.flightTime.scheduledDepartureLocal.dayOfMonth,
                            journey.flightTime.scheduledDepartureLocal.hourOfDay,
                            journey.flightTime.scheduledDepartureLocal.minuteOfHour)
                }
                getAirportDictionary()
                        .flatMap { helper -> BoardingPassSegmentsMapper(boardingPassDto, journeyHashes)(helper) }
            }

    /**
     * Takes the first Success journey that meets the teaser margin, whether or not its passengers
     * are checked in. A null from the callable makes the Maybe complete empty.
     */
    private fun getPendingCheckinStateForModel(checkinResults: List<CheckinCprIdentificationResult>): Maybe<CheckinState> = Maybe
            .fromCallable<CheckinState> {
                checkinResults
                        .filterIsInstance<CheckinCprIdentificationResult.Success>()
                        .flatMap { it.journeys }
                        .firstOrNull { config.isTeaserMarginMet(it) }
                        ?.let { CheckinState.CheckinPending(it.scheduledDeparture) }
            }

    /**
     * Only the first Error result counts. Its message, or "?" when the message is null, becomes
     * the unavailable state.
     */
    private fun getErrorCheckinState(checkinResults: List<CheckinCprIdentificationResult>): Maybe<CheckinState> = Maybe
            .fromCallable<CheckinState> {
                checkinResults
                        .filterIsInstance<CheckinCprIdentificationResult.Error>()
                        .firstOrNull()
                        ?.let {
                            CheckinState.CheckinUnavailable(it.error.message
                                    ?: "?")
                        }
            }

    /**
     * Decides the state in a fixed order: active check-in, then the stored current boarding pass (a
     * checked-in passenger sees it), then the first CPR error, then pending, then post travel. Any error on the way falls back to
     * stored boarding passes and then post travel, and an empty result becomes CheckinState.None.
     * If no eligible travel is found, the empty chain also falls back to stored boarding passes
     * and then post travel before ending as None.
     */
    fun loadCheckinState() {
        // The fallback Maybes are built when this chain is assembled but are subscribed only when
        // reached, because each is cold. If every handler result is empty, results is an empty
        // list; the chain then falls through to the stored boarding pass and post-travel sources.
        // toSingle guarantees a value, so checkinState always receives a SUCCESS Resource unless
        // retries run out.
        getCprIdentificationParams()
                .flatMap { params ->
                    identifyPassengers(params)
                            .flattenMaybeList()
                            // With a checked-in passenger the boarding pass is fetched and saved
                            // before the result moves on; a failure turns it into an Error result.
                            .flatMap { result -> CprIdentificationHandler(this@CheckinViewModel)(result) }
                            .toList()
                            .toMaybe()
                            .flatMap { results ->
                                getActiveCheckinStateFor(results)
                                        .switchIfEmpty(getBoardingPassCheckinState())
                                        .switchIfEmpty(getErrorCheckinState(results))
                                        .switchIfEmpty(getPendingCheckinStateForModel(results))
                                        .switchIfEmpty(getPostTravelCheckinState())
                            }
                }
                .onErrorResumeNext(getBoardingPassCheckinState().switchIfEmpty(getPostTravelCheckinState()))
                .switchIfEmpty(getBoardingPassCheckinState().switchIfEmpty(getPostTravelCheckinState()))
                .toSingle(CheckinState.None)
                .map { Repository.Resource("checkin state", Repository.ResourceStatus.SUCCESS, it) }
                .compose(retryTransformer(checkinState.retryHandler))
                .doOnSubscribe { AppLog.log("Loading checkin state") }
                .doOnSuccess { AppLog.log("Checkin state loaded") }
                .subscribe(checkinState)
    }
}
