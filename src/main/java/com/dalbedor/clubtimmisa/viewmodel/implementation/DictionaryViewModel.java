/*
 * Exposes the dictionary as one ResourceLiveData that is filled from the repository on demand.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.repository.Repository;
import scheduler.SchedulerProvider;
import app.viewmodel.BaseViewModel;
import app.viewmodel.ResourceLiveData;

public final class DictionaryViewModel extends BaseViewModel {
    private final ResourceLiveData dictionaryData;
    private final Repository dictionaryRepository;

    public DictionaryViewModel(Repository dictionaryRepository, SchedulerProvider schedulers) {
        super(schedulers);
        this.dictionaryRepository = dictionaryRepository;
        this.dictionaryData = new ResourceLiveData("dictionary");
    }

    public final ResourceLiveData loadDictionary() {
        if (this.dictionaryData.shouldReload()) {
            // A fetch starts only when the live data reports that it should reload. Otherwise the
            // current instance is returned untouched, so repeated calls start no extra requests,
            // and the retry transformer uses the live data's own retry handler.
            this.dictionaryRepository.get().compose(retryTransformer(this.dictionaryData.getRetryHandler())).subscribe(this.dictionaryData);
        }
        return this.dictionaryData;
    }
}
