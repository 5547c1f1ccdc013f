package com.dalbedor.clubtimmisa.viewmodel.implementation

import logging.AppLog
import android.content.res.Resources
import app.api.CheckinApi
import com.dalbedor.clubtimmisa.model.checkin.CheckinBoardingPass
import com.dalbedor.clubtimmisa.model.checkin.CheckinBoardingPassGroup
import com.dalbedor.clubtimmisa.model.checkin.CheckinCprIdentificationResult
import com.dalbedor.clubtimmisa.model.checkin.CheckinJourney
import com.dalbedor.clubtimmisa.model.checkin.CheckinState
import com.dalbedor.clubtimmisa.model.checkin.CprIdentificationParams
import com.dalbedor.clubtimmisa.model.checkin.dto.CheckinBoardingPassDto
import com.dalbedor.clubtimmisa.model.checkin.dto.toBoardingPasses
import com.dalbedor.clubtimmisa.model.checkin.findCurrentBoardingPassGroup
import com.dalbedor.clubtimmisa.model.checkin.isCheckinMarginMet
import com.dalbedor.clubtimmisa.model.checkin.isTeaserMarginMet
import com.dalbedor.clubtimmisa.model.checkin.isTravelWithinPostTravelMargin
import com.dalbedor.clubtimmisa.model.checkin.scheduledDeparture
import com.dalbedor.clubtimmisa.model.dictionary.AirportDictionaryHelper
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

class CheckinViewModel(
        private val config: AppConfig,
        private val objectiveService: CheckinApi,
        private val travelsRepository: Repository,
        private val airportDictionaryRepository: Repository,
        private val checkinDao: BoardingPassRepository,
        private val resources: Resources,
        schedulers: SchedulerProvider
) : BaseViewModel(schedulers) {

    private var airportDictionaryHelper: AirportDictionaryHelper? = null

    val checkinState = ResourceLiveData("checkin state")

    companion object {
        // key used to match boarding pass legs with their journeys
        private fun journeyHash(carrier: String, flightNr: String, fromCode: String, month: Int, day: Int, hour: Int, minute: Int): Int =
                Objects.hash(carrier, flightNr, fromCode, month, day, hour, minute)
    }

    private fun updateBoardingPassesFor(authResult: CheckinCprIdentificationResult.Success): Completable = Completable
            .defer {
                with(authResult) {
                    // In debug mode config.timestamp replaces the call identifier.
                    val callId = if (config.debugOverride) {
                        AppLog.log("Using historic objective values for boarding pass. Call identifier: ${config.timestamp}")
                        config.timestamp
                    } else {
                        callIdentifier
                    }

                    // journeys with at least one checked in passenger
                    val flights = journeys.filter { f -> f.passengers.any { it.checkin } }

                    // Outside debug mode the passenger must appear in the first journey under
                    // params.passengerIdentifier, or the Completable fails. journeys.first() also
                    // throws when journeys is empty.
                    val passenger = if (!config.debugOverride) {
                        journeys.first().passengers.firstOrNull { p -> p.passengerIdentifier == params.passengerIdentifier }
                                ?: throw IllegalStateException("No matching passenger")
                    } else {
                        journeys.first().passengers.first()
                    }

                    // retry resubscribes only the call above it, so the doOnSubscribe below it
                    // logs once per subscription, not once per retry. Both doOnSuccess logs run on
                    // each success, in order.
                    objectiveService.getBoardingPass(token, params.pnr, callId, config.debugOverride,
                            request = GetBoardingPassRequest.create(flights = flights, passenger = passenger))
                            .subscribeOn(schedulers.io)
                            .retry(IOExceptionRetryPredicate)
                            .doOnSuccess { AppLog.log("Boarding pass found") }
                            .doOnSubscribe { AppLog.log("Requesting boarding pass") }
                            .doOnSuccess { AppLog.log("Converting boarding pass") }
                            .flatMapCompletable { boardingPassDto ->
                                convertBoardingPassDto(boardingPassDto, journeys)
                                        .flatMapCompletable { saveCheckinJourneys(it) }
                            }
                            .doOnError { AppLog.log("Error getting boarding pass: $it") }
                            .compose(CTErrorTransformer.completable())
                }
            }

    /**
     * Picks the first journey inside the check-in margin that still has a passenger not checked
     * in. Error results are ignored here.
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
                                    .map<CheckinState> { airport -> CheckinState.CheckinAvailable(journey, airport) }
                        }
                        ?: Maybe.empty()
            }

    /**
     * Completes empty when the code is not in the dictionary. The caller then falls through to the
     * next state.
     */
    private fun getAirportFor(code: String) = getAirportDictionary()
            .doOnSubscribe { AppLog.log("Dictionary lookup for $code") }
            .flatMapMaybe { helper -> helper.airportDictionary[code]?.let { Maybe.just(it) } ?: Maybe.empty() }
            .doOnSuccess { AppLog.log("Entry found") }

    /**
     * The helper is cached only after a successful load. Subscriptions made before the first load
     * finishes each load the repository again.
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
     * Empty when no group falls within the post-travel margin, because an empty list is filtered
     * out.
     */
    private fun getPostTravelBoardingPasses(): Maybe<List<CheckinBoardingPassGroup>> = checkinDao
            .getProvider()
            .map { it.groupTravels() }
            .flattenList()
            .filter { config.isTravelWithinPostTravelMargin(it) }
            .toList()
            .filter { it.isNotEmpty() }
            .subscribeOn(schedulers.database)
            .observeOn(schedulers.main)
            .doOnSubscribe { AppLog.log("Looking up post travel boarding passes") }
            .doOnSuccess { AppLog.log("Post travel boarding passes found") }
            .doOnComplete { AppLog.log("No post travel boarding passes found") }

    private fun getPostTravelCheckinState(): Maybe<CheckinState> = getPostTravelBoardingPasses()
            .map<CheckinState> { CheckinState.PostTravel(it) }

    private fun getCprIdentificationParams(): Maybe<List<CprIdentificationParams>> = Maybe.defer {
        if (config.debugOverride) {
            AppLog.log("Using historic objective values for CPR Identification")
            // Debug mode skips the travel repository and uses fixed parameters.
            Maybe.just(listOf(CprIdentificationParams("bobobob", "barfoo", "foobar")))
        } else {
            travelsRepository.get()
                    .asMaybe()
                    .doOnSubscribe { AppLog.log("CPR registration start") }
                    .doOnSuccess { AppLog.log("Travels loaded") }
                    .flattenMaybeList()
                    .filter { it.isCurrentOrFuture() } // journey is current or in the future
                    .filter { it.isDepartureWithinMargin() }
                    .filter { it.isEligibleForCheckin(config) }
                    .toList()
                    .filter { it.isNotEmpty() }
                    .doOnSuccess { AppLog.log("Eligible travel count: ${it.size}") }
                    .doOnComplete { AppLog.log("No eligible travel found") }
                    .map {
                        // Only the first traveller's id is sent, and first() throws if a travel
                        // has no travellers.
                        it.map { travel ->
                            CprIdentificationParams(
                                    pnr = travel.pnr,
                                    callIdentifier = travel.callIdentifier,
                                    passengerIdentifier = travel.travellers.first().uniqueId
                            )
                        }
                    }
        }
    }

    private fun identifyPassengers(paramsList: List<CprIdentificationParams>): Maybe<List<CheckinCprIdentificationResult>> = Maybe
            .defer {
                // Results are collected as each identifyCpr call finishes, so their order may
                // differ from paramsList. An identifyCpr that completes empty leaves no entry. If
                // nothing is left, the Maybe is empty.
                Observable.fromIterable(paramsList)
                        .subscribeOn(schedulers.io)
                        .flatMapMaybe { objectiveService.identifyCpr(it) }
                        .toList()
                        .filter { it.isNotEmpty() }
                        .observeOn(schedulers.main)
            }

    private fun getBoardingPassCheckinState(): Maybe<CheckinState> = getCurrentBoardingPassGroup()
            .map<CheckinState> { CheckinState.BoardingPass(it) }

    /**
     * When findCurrentBoardingPassGroup returns null, fromCallable completes empty instead of
     * emitting.
     */
    private fun getCurrentBoardingPassGroup(): Maybe<CheckinBoardingPassGroup> = checkinDao
            .getProvider()
            .map { it.groupTravels() }
            .flatMapMaybe { groups ->
                Maybe.fromCallable<CheckinBoardingPassGroup> { config.findCurrentBoardingPassGroup(groups) }
            }
            .subscribeOn(schedulers.database)
            .observeOn(schedulers.main)
            .doOnSubscribe { AppLog.log("Looking up active boarding pass") }
            .doOnSuccess { AppLog.log("Active boarding pass found") }
            .doOnComplete { AppLog.log("No active boarding pass found") }

    private fun saveCheckinJourneys(boardingPasses: List<CheckinBoardingPass>): Completable = checkinDao
            .save(boardingPasses)
            .subscribeOn(schedulers.database)
            .observeOn(schedulers.main)
            .doOnSubscribe { AppLog.log("Saving checkin journeys") }

    /**
     * Deferred so the key map is built at subscription, not when the Single is created.
     */
    private fun convertBoardingPassDto(boardingPassDto: CheckinBoardingPassDto, journeys: List<CheckinJourney>): Single<List<CheckinBoardingPass>> = Single
            .defer {
                // The year is not part of the key, so two journeys with the same carrier, flight,
                // origin and local month, day, hour and minute share a key. associateBy keeps the
                // last of them.
                val journeyHashes = journeys.associateBy { journey ->
                    journeyHash(journey.carrier, journey.flightNr, journey.station.from.code,
                            journey.flightTime.scheduledDepartureLocal.monthOfYear,
                            journey.flightTime.scheduledDepartureLocal.dayOfMonth,
                            journey.flightTime.scheduledDepartureLocal.hourOfDay,
                            journey.flightTime.scheduledDepartureLocal.minuteOfHour)
                }
                getAirportDictionary()
                        .flatMap { helper ->
                            Single.just(boardingPassDto.toBoardingPasses(journeyHashes, helper, resources))
                        }
            }

    /**
     * The first journey meeting the teaser margin gives the pending state. If none meets it, the
     * callable returns null and the Maybe completes empty.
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
     * Uses the first Error result only, with "?" when its message is null.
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
     * Decides the state in a fixed order: active check-in, then the first CPR error, then pending,
     * then the stored current boarding pass, then post travel. Any error on the way falls back to
     * stored boarding passes and then post travel, and an empty result becomes CheckinState.None.
     * If no eligible travel is found, the chain is empty rather than failed, so it ends as None
     * without checking stored boarding passes.
     */
    fun loadCheckinState() {
        getCprIdentificationParams()
                .flatMap { params ->
                    identifyPassengers(params)
                            .flattenMaybeList()
                            .flatMap { result ->
                                if (result is CheckinCprIdentificationResult.Success) {
                                    // The boarding pass is fetched and saved before the result
                                    // moves on. If that fails, the whole chain errors and takes
                                    // the stored-boarding-pass fallback, and results from other
                                    // params are dropped too.
                                    updateBoardingPassesFor(result)
                                            .andThen(Observable.just<CheckinCprIdentificationResult>(result))
                                } else {
                                    Observable.just<CheckinCprIdentificationResult>(result)
                                }
                            }
                            .toList()
                            .toMaybe()
                            .flatMap { results ->
                                getActiveCheckinStateFor(results)
                                        .switchIfEmpty(getErrorCheckinState(results))
                                        .switchIfEmpty(getPendingCheckinStateForModel(results))
                                        .switchIfEmpty(getBoardingPassCheckinState())
                                        .switchIfEmpty(getPostTravelCheckinState())
                            }
                }
                .onErrorResumeNext(getBoardingPassCheckinState().switchIfEmpty(getPostTravelCheckinState()))
                .toSingle(CheckinState.None)
                .map { Repository.Resource("checkin state", Repository.ResourceStatus.SUCCESS, it) }
                .compose(bindLoading(checkinState.lastValue()))
                .doOnSubscribe { AppLog.log("Loading checkin state") }
                .doOnSuccess { AppLog.log("Checkin state loaded") }
                .subscribe(checkinState)
    }
}
