@file:JvmName("CheckinFlow")

package app.boardingpass

import com.dalbedor.clubtimmisa.model.checkin.CheckinBoardingPassGroup
import com.dalbedor.clubtimmisa.model.checkin.CheckinCprIdentificationResult
import com.dalbedor.clubtimmisa.model.checkin.CheckinJourney
import com.dalbedor.clubtimmisa.model.checkin.CprIdentificationParams
import com.dalbedor.clubtimmisa.model.checkin.group
import com.dalbedor.clubtimmisa.model.checkin.isCheckinMarginMet
import com.dalbedor.clubtimmisa.service.error.CTErrorTransformer
import com.dalbedor.clubtimmisa.service.error.IOExceptionRetryPredicate
import com.dalbedor.clubtimmisa.service.request.GetBoardingPassRequest
import com.dalbedor.clubtimmisa.viewmodel.implementation.CheckinViewModel
import com.dalbedor.clubtimmisa.viewmodel.implementation.IdentifyCpr
import com.dalbedor.clubtimmisa.viewmodel.implementation.ObjectiveErrorChecker
import com.dalbedor.clubtimmisa.viewmodel.implementation.historicCallIdentifier
import com.dalbedor.clubtimmisa.viewmodel.implementation.useHistoricValues
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The passenger has no journey ahead that the check-in provider knows of, or none to check in on or get a pass for. */
class NoBoardingPassException(message: String) : RuntimeException(message)

/**
 * The check-in flow of one passenger (BoardingPassFragment): identifies the passenger with the
 * check-in provider (GetPassenger with last name, passenger identifier and PNR), checks the
 * passenger in on the journeys open for check-in (status "Open" within the check-in margin, the
 * CheckinAvailable rule) and fetches the boarding cards of those and of the journeys the passenger
 * is already checked in on: both are the one GetBoardingCard request. Saves the passes with
 * the other boarding passes and emits them grouped by journey. Uses the check-in view model's
 * provider, configuration, airport dictionary and boarding-pass store, so the passes are the same
 * ones the front page then finds.
 */
fun checkIn(model: CheckinViewModel, lastName: String, passengerIdentifier: String, pnr: String): Single<List<CheckinBoardingPassGroup>> {
    val params = CprIdentificationParams(lastName, passengerIdentifier, pnr)
    return Maybe.wrap(IdentifyCpr(model).identifyCpr(params))
            .switchIfEmpty(Single.error(NoBoardingPassException("No journey ahead for $pnr")))
            .flatMap { result ->
                when (result) {
                    is CheckinCprIdentificationResult.Error -> Single.error(result.error)
                    is CheckinCprIdentificationResult.Success -> boardingPasses(model, result, passengerIdentifier)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

private fun boardingPasses(model: CheckinViewModel, result: CheckinCprIdentificationResult.Success,
                           passengerIdentifier: String): Single<List<CheckinBoardingPassGroup>> = Single.defer {
    val flights = result.journeys.filter { journey ->
        journey.passengers.any { it.checkin } ||
                (journey.status == CheckinJourney.Status.OPEN && model.config.isCheckinMarginMet(journey))
    }
    val passenger = result.journeys.flatMap { it.passengers }.firstOrNull { it.passengerIdentifier == passengerIdentifier }
    if (flights.isEmpty() || passenger == null) {
        Single.error(NoBoardingPassException("Passenger $passengerIdentifier has no journey open for check-in"))
    } else {
        val callId = if (model.config.useHistoricValues()) model.config.historicCallIdentifier() else result.callIdentifier
        model.objectiveService.getBoardingPass(result.token, result.params.pnr, callId, model.config.useHistoricValues(), "v2",
                GetBoardingPassRequest.create(journeys = flights, customer = passenger))
                .retry(IOExceptionRetryPredicate.INSTANCE)
                .doOnSuccess { ObjectiveErrorChecker(it) }
                .flatMap { model.convertBoardingPassDto(it, result.journeys) }
                .flatMap { passes -> model.saveCheckinJourneysFor(passes).toSingleDefault(passes.group()) }
                .compose(CTErrorTransformer.single())
    }
}
