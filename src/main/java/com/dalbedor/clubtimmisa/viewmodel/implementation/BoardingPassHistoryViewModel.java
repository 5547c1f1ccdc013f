/*
 * Loads the boarding pass history for display: the repository's provider Single is grouped on the
 * IO scheduler, wrapped as a successful resource, then delivered on the main scheduler to one
 * lazily built ResourceLiveData. loadCheckins supplies the grouped list, and loadBoardingPasses
 * subscribes the live data to it and returns that live data, so callers only need
 * loadBoardingPasses.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import androidx.lifecycle.ViewModel;

import app.checkin.BoardingPassRepository;
import app.repository.Repository;
import scheduler.SchedulerProvider;
import app.viewmodel.ResourceLiveData;

import io.reactivex.Single;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;

public final class BoardingPassHistoryViewModel extends ViewModel {
    private final BoardingPassRepository checkinDao;
    private final SchedulerProvider schedulers;
    /**
     * HistoryStateFactory creates this on first use, so every call shares the same live data
     * instance.
     */
    private final Lazy historyData$delegate;

    public BoardingPassHistoryViewModel(BoardingPassRepository checkinDao, SchedulerProvider schedulers) {
        this.checkinDao = checkinDao;
        this.schedulers = schedulers;
        this.historyData$delegate = LazyKt.lazy(HistoryStateFactory.INSTANCE);
    }

    private final ResourceLiveData getHistoryData() {
        return (ResourceLiveData) this.historyData$delegate.getValue();
    }

    private final Single loadCheckins() {
        Single single = this.checkinDao.getProvider();
        final CheckinGrouper historyGrouper = CheckinGrouper.INSTANCE;
        // subscribeOn moves both the provider work and the grouping onto the IO scheduler.
        Single subscribeOn = single.map(obj -> loadCheckins$lambda$1(historyGrouper, obj)).subscribeOn(this.schedulers.getIoScheduler());
        return subscribeOn;
    }

    private static final List loadCheckins$lambda$1(Function1 function, Object p0) {
        return (List) function.invoke(p0);
    }

    public final ResourceLiveData loadBoardingPasses() {
        ResourceLiveData historyData = getHistoryData();
        Single single = loadCheckins();
        final SuccessStateMapper successStateMapper = SuccessStateMapper.INSTANCE;
        // getHistoryData() returns the same object returned below, so whoever observes the result
        // receives the mapped resource.
        single.map(obj -> loadBoardingPasses$lambda$0(successStateMapper, obj)).observeOn(this.schedulers.getMainScheduler()).subscribe(getHistoryData());
        return historyData;
    }

    private static final Repository.Resource loadBoardingPasses$lambda$0(Function1 function, Object p0) {
        return (Repository.Resource) function.invoke(p0);
    }
}
