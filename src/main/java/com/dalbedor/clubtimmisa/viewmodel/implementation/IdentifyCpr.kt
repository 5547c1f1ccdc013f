/*
 * Asks the objective service for a passenger's check-in record and turns the reply into a result
 * value. identifyCpr picks a call identifier, retries the service Single on IO errors, passes its
 * errors through CTErrorTransformer, and checks the reply for an error field. It then reduces the
 * reply to a Success that holds the future journeys. No future journeys means the Maybe completes
 * with no value. Any error, including one thrown by the reply check, ends as an Error result
 * instead of failing the Maybe. Each nested function class does one step and captures the params
 * and call identifier it needs.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation

import com.dalbedor.clubtimmisa.model.checkin.CheckinCprIdentification
import com.dalbedor.clubtimmisa.model.checkin.CheckinCprIdentificationResult
import com.dalbedor.clubtimmisa.model.checkin.CprIdentificationParams
import com.dalbedor.clubtimmisa.model.checkin.ObjectiveException
import com.dalbedor.clubtimmisa.model.checkin.getAllFutureJourneys
import com.dalbedor.clubtimmisa.service.error.CTError
import com.dalbedor.clubtimmisa.service.error.CTErrorTransformer
import com.dalbedor.clubtimmisa.service.error.IOExceptionRetryPredicate
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import timber.log.Timber
import io.reactivex.disposables.Disposable
import java.util.UUID

internal class IdentifyCpr(private val model: CheckinViewModel) : (CprIdentificationParams) -> MaybeSource<CheckinCprIdentificationResult> {
    override fun invoke(params: CprIdentificationParams) = identifyCpr(params)
    fun identifyCpr(params: CprIdentificationParams): MaybeSource<CheckinCprIdentificationResult> {
        // Historic values reuse the stored call identifier, otherwise a fresh one is generated
        val callIdentifier = if (model.config.useHistoricValues()) {
            model.config.historicCallIdentifier()
        } else {
            UUID.randomUUID().toString()
        }

        Timber.Forest.d("Call identifier: $callIdentifier. Use historic values: ${model.config.useHistoricValues()}")

        // Order matters here. retry sits ahead of the transformer, so it tests the service's own
        // exceptions, and doOnSubscribe sits after retry, so the start is logged once per
        // subscriber rather than per retry. The error check runs before flatMapMaybe, so a reply
        // carrying an error never builds a Success. doOnError runs before onErrorReturn, so each
        // failure is logged before it becomes an Error result. The same callIdentifier goes to the
        // service and into both result kinds.
        return model.objectiveService.getPassenger(
            params.lastname,
            params.passengerIdentifier,
            params.pnr,
            callIdentifier,
            model.config.useHistoricValues()
        )
            .retry(IOExceptionRetryPredicate.INSTANCE)
            .compose(CTErrorTransformer.single())
            .doOnSubscribe(LogIdentificationCall(params)::invoke)
            .doOnSuccess(ThrowOnIdentificationError::invoke)
            .flatMapMaybe(BuildSuccessResult(model, params, callIdentifier)::invoke)
            .doOnComplete {
                // Reached only when BuildSuccessResult produced no value, because the upstream
                // Single always emits or fails.
                Timber.Forest.d("No identification for future travels found")
            }
            .doOnSuccess(LogIdentificationFound(params)::invoke)
            .doOnError(LogIdentificationError::invoke)
            .onErrorReturn(ToErrorResult(params, callIdentifier)::invoke)
    }

    /**
     * Logs the params when the stream is subscribed; the Disposable is not used.
     */
    private class LogIdentificationCall(private val params: CprIdentificationParams) : (Disposable) -> Unit {
        override fun invoke(disposable: Disposable) = logIdentificationCall(disposable)
        fun logIdentificationCall(disposable: Disposable) {
            Timber.Forest.d("Getting CPR Identification with params: $params...")
        }
    }

    /**
     * Throws ObjectiveException when the reply carries an error, so a failed identification leaves
     * the success path and is turned into an Error result by ToErrorResult.
     */
    private object ThrowOnIdentificationError: (CheckinCprIdentification) -> Unit {
        override fun invoke(identification: CheckinCprIdentification) = throwOnError(identification)
        fun throwOnError(identification: CheckinCprIdentification) {
            identification.error?.let { throw ObjectiveException(it) }
        }
    }

    /**
     * Holds the view model, params and call identifier so that only the reply is needed at call
     * time.
     */
    private class BuildSuccessResult(
        private val model: CheckinViewModel,
        private val params: CprIdentificationParams,
        private val callIdentifier: String
    ): (CheckinCprIdentification) -> MaybeSource<CheckinCprIdentificationResult> {
        override fun invoke(result: CheckinCprIdentification) = toSuccessResultSingle(result)

        fun toSuccessResultSingle(result: CheckinCprIdentification): MaybeSource<CheckinCprIdentificationResult> {
            // A null result makes the Maybe complete without a value
            return Maybe.fromCallable {
                buildSuccessResult(model, result, params, callIdentifier)
            }
        }

        private fun buildSuccessResult(
            model: CheckinViewModel,
            result: CheckinCprIdentification,
            params: CprIdentificationParams,
            callIdentifier: String
        ): CheckinCprIdentificationResult.Success? {
            // The future journeys come from the config's getAllFutureJourneys; an empty list
            // yields null rather than a Success with zero journeys.
            return model.config.getAllFutureJourneys(result)
                .takeIf { it.isNotEmpty() }?.let { futureJourneys ->
                    CheckinCprIdentificationResult.Success(
                        result.token,
                        futureJourneys,
                        params,
                        callIdentifier
                    )
                }
        }
    }

    private class LogIdentificationFound(private val params: CprIdentificationParams) : (CheckinCprIdentificationResult) -> Unit {
        override fun invoke(result: CheckinCprIdentificationResult) = logIdentificationFound(result)
        fun logIdentificationFound(result: CheckinCprIdentificationResult) {
            // Only results from BuildSuccessResult reach this step, but the as? cast still gives a
            // count of 0 for any other subtype or a missing journeys list.
            val count = (result as? CheckinCprIdentificationResult.Success)?.journeys?.size ?: 0
            Timber.Forest.d("Found identification for $params, journey count: $count")
        }
    }

    /**
     * Logs only the message, not the stack trace; a throwable with no message logs the text null.
     */
    private object LogIdentificationError : (Throwable) -> Unit {
        override fun invoke(e: Throwable) = logIdentificationError(e)
        fun logIdentificationError(e: Throwable) {
            Timber.Forest.e("Error getting CPR Identification: ${e.message}")
        }
    }

    private class ToErrorResult(
        private val params: CprIdentificationParams,
        private val callIdentifier: String
    ) : (Throwable) -> CheckinCprIdentificationResult {
        override fun invoke(e: Throwable) = toErrorResult(e)
        /**
         * CTError.from converts the throwable, and the params and call identifier are kept so the
         * failing request can be told apart.
         */
        fun toErrorResult(e: Throwable)= CheckinCprIdentificationResult.Error(CTError.from(e), params, callIdentifier)
    }
}
