/*
 * Deletes the user account through TravelApi and retries the call whenever
 * IOExceptionRetryPredicate accepts the error.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.api.TravelApi;
import scheduler.SchedulerProvider;
import app.viewmodel.BaseViewModel;

import com.dalbedor.clubtimmisa.service.error.IOExceptionRetryPredicate;

import io.reactivex.Completable;

public final class DeleteAccountUseCase extends BaseViewModel {
    private final TravelApi service;

    public DeleteAccountUseCase(TravelApi service, SchedulerProvider schedulers) {
        super(schedulers);
        this.service = service;
    }

    public final Completable deleteAccount() {
        // retry subscribes to deleteUser again on an accepted error, and observeOn moves only the
        // completion or error signal to the main scheduler.
        Completable observeOn = this.service.deleteUser().retry(IOExceptionRetryPredicate.INSTANCE).observeOn(getSchedulers().getMainScheduler());
        return observeOn;
    }
}
