/*
 * Drives a magazine list: it loads travels and magazines together, derives an access level and a
 * read-restriction window from the travels, and stamps each magazine with its availability and, if
 * restricted, that window. The list lives in a lazily built ResourceLiveData that can also reload
 * on connectivity events. Download and delete go through the document manager. Every status change
 * passes through updateStatus, which stores the status on the entry and pushes the entry into
 * statusSubject, and observeStatus filters that subject per magazine. Subscriptions are gathered
 * in the base class disposables.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import apx.document.APXDocumentManager;

import app.library.BookEntry;
import app.library.BookSummary;
import app.model.Item;
import app.network.ConnectivityMonitor;
import app.viewmodel.BaseViewModel;
import app.viewmodel.ResourceLiveData;

import app.repository.Repository;

import scheduler.SchedulerProvider;

import android.app.Activity;

import com.dalbedor.clubtimmisa.model.travels.Travel;

import config.AppConfig;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;

import java.util.List;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import logging.AppLog;

import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.joda.time.base.AbstractInstant;

public final class MagazineViewModel extends BaseViewModel {

    public static final Companion Companion = new Companion();

    // Travel classes that grant business access
    private static final Set<String> businessClasses = SetsKt.setOf("C", "Z", "D", "R", "Y", "S");

    private final AppConfig config;
    private final APXDocumentManager magazineManager;
    private final Repository magazinesRepository;
    private final Repository travelsRepository;
    private final ConnectivityMonitor networkChangeReceiver;

    /**
     * Holds the ResourceLiveData, which is built the first time getMagazinesCache is read.
     * Building it also starts the connectivity subscription, so reload-on-connect is not active
     * until the cache is first read.
     */
    private final Lazy lazyMagazines;

    /**
     * Carries entries whose download status just changed. A PublishSubject keeps no history, so an
     * observeStatus subscriber sees only changes made after it subscribed.
     */
    private final io.reactivex.subjects.PublishSubject statusSubject;

    public MagazineViewModel(
            AppConfig config,
            APXDocumentManager magazineManager,
            Repository magazinesRepository,
            Repository travelsRepository,
            ConnectivityMonitor networkChangeReceiver,
            SchedulerProvider schedulers) {
        super(schedulers);
        this.config = config;
        this.magazineManager = magazineManager;
        this.magazinesRepository = magazinesRepository;
        this.travelsRepository = travelsRepository;
        this.networkChangeReceiver = networkChangeReceiver;

        lazyMagazines = LazyKt.lazy(new Function0<ResourceLiveData>() {
            @Override
            public final ResourceLiveData invoke() {
                ResourceLiveData magazines = new ResourceLiveData("magazines");
                magazines.setRefreshEnabled(false);

                // Reload the list when connectivity is reported and a reload is due
                DisposableKt.plusAssign(
                        getDisposables(),
                        MagazineViewModel.this.networkChangeReceiver.observeConnectivity()
                                .subscribeOn(schedulers.getMainScheduler())
                                .subscribe(new ReloadIfNeeded(magazines, MagazineViewModel.this)::invoke));

                return magazines;
            }
        });

        this.statusSubject = io.reactivex.subjects.PublishSubject.create();
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public final Completable deleteMagazine(BookEntry magazine) {
        // defer runs the type check at subscription time, so an entry that is not a BookSummary,
        // or has no source, fails that subscription rather than this call. After the error
        // mapping, a successful run logs, sets NOT_DOWNLOADED with progress 0, and then reloads
        // the list, in that order.
        return Completable.defer(() -> {
                    BookSummary summary = magazine instanceof BookSummary ? (BookSummary) magazine : null;
                    if (summary != null) {
                        Item source = summary.getSource();
                        if (source != null) {
                            Completable deletion = magazineManager.removeItem(source);
                            // A null Completable from removeItem falls through to the same failure
                            // as a missing source.
                            if (deletion != null) {
                                return deletion;
                            }
                        }
                    }

                    // Inside defer this throw becomes an onError, and it is wrapped by
                    // CtapxErrorMapper just like a failure from the manager.
                    throw new RuntimeException("Unknown magazine type");
                })
                .onErrorResumeNext(CtapxErrorMapper.INSTANCE::invoke)
                .doOnSubscribe(new DeleteStartLogger(magazine)::invoke)
                .doOnError(DeleteErrorLogger.INSTANCE::invoke)
                .doOnComplete(() -> AppLog.INSTANCE.debug("Magazine deleted"))
                .doOnComplete(() -> updateStatus(magazine,
                        new BookEntry.DownloadStatus(BookEntry.DownloadState.NOT_DOWNLOADED, 0.0F)))
                .doOnComplete(() -> reloadList());
    }

    /**
     * Fire-and-forget: results reach callers only through updateStatus, as STARTED at 0 on
     * subscribe, PROGRESS for each tick, then COMPLETE at 1.0 followed by a list reload, or FAILED
     * at 0 on error. The entry must be a BookSummary because it is cast directly.
     */
    public final void downloadMagazine(BookEntry magazine) {
        CompositeDisposable disposables = this.getDisposables();

        // Progress values from trackDownload become DownloadStatus objects through ProgressMapper
        // before they are logged and stored.
        Disposable disposable = this.magazineManager.trackDownload(((BookSummary) magazine).getSource())
                // The SDK reports from its own threads; statuses and the list reload run on the main thread.
                .observeOn(this.getSchedulers().getMainScheduler())
                .map(ProgressMapper.INSTANCE::invoke)
                .doOnSubscribe(new DownloadStartLogger(magazine)::invoke)
                .doOnSubscribe(subscription -> updateStatus(magazine,
                        new BookEntry.DownloadStatus(BookEntry.DownloadState.STARTED, 0.0F)))
                .doOnNext(ProgressLogger.INSTANCE::invoke)
                .doOnComplete(() -> AppLog.INSTANCE.debug("Download complete"))
                .doOnError(DownloadErrorLogger.INSTANCE::invoke)
                .subscribe(
                        status -> updateStatus(magazine, (BookEntry.DownloadStatus) status),
                        error -> updateStatus(magazine,
                                new BookEntry.DownloadStatus(BookEntry.DownloadState.FAILED, 0.0F)),
                        () -> {
                            // Sets COMPLETE with full progress first, then asks the cache to
                            // reload.
                            updateStatus(magazine,
                                    new BookEntry.DownloadStatus(BookEntry.DownloadState.COMPLETE, 1.0F));
                            reloadList();
                        });

        // Stored with the view model's other subscriptions in the shared CompositeDisposable.
        DisposableKt.plusAssign(disposables, disposable);
    }

    @Override
    protected void onCleared() {
        // The cache is cleared first, then the repository. super.onCleared runs only after the
        // repository's clear Completable completes, and that subscription is itself added to the
        // disposables.
        this.getMagazinesCache().postClear();
        CompositeDisposable disposables = this.getDisposables();
        Disposable disposable = this.magazinesRepository.clear().subscribe(() -> super.onCleared());
        DisposableKt.plusAssign(disposables, disposable);
    }

    /**
     * Loads the entry's bitmap on the IO scheduler and delivers it on the main scheduler. Like
     * downloadMagazine, it requires a BookSummary entry.
     */
    public final Single observeMagazine(BookEntry magazine) {
        return this.magazineManager.loadBitmap(((BookSummary) magazine).getSource())
                .subscribeOn(this.getSchedulers().getIoScheduler())
                .observeOn(this.getSchedulers().getMainScheduler());
    }

    public final ResourceLiveData getMagazines() {
        // A load starts only when the cache reports that a reload is due. Either way the same
        // LiveData is returned, and results arrive through it.
        if (this.getMagazinesCache().shouldReload()) {
            this.loadMagazinesAndTravels();
        }

        return this.getMagazinesCache();
    }

    /**
     * Every access goes through the Lazy, so whichever method reads it first builds the cache and
     * its connectivity subscription.
     */
    private final ResourceLiveData getMagazinesCache() {
        return (ResourceLiveData)
                this.lazyMagazines.getValue();
    }

    private final void reloadList() {
        this.getMagazinesCache().reload();
    }

    /**
     * Each call builds a new filtered view over the one shared subject. It emits the stored status
     * of matching entries on the main scheduler.
     */
    public final Observable observeStatus(BookEntry magazine) {
        Observable statuses = this.statusSubject;
        Function1 idFilter = new MagazineIdFilter(magazine);
        return statuses.filter(entry -> (Boolean) idFilter.invoke(entry))
                .map(StatusExtractor.INSTANCE::invoke)
                .observeOn(this.getSchedulers().getMainScheduler());
    }

    /**
     * Returns false and opens nothing when the entry is not a BookSummary or has no source. It
     * returns true after openReader has been called.
     */
    public final boolean openMagazine(BookEntry magazine, Activity activity) {
        BookSummary summary = magazine instanceof BookSummary ? (BookSummary) magazine : null;
        if (summary != null) {
            Item source = summary.getSource();
            if (source != null) {
                AppLog.INSTANCE.debug("Opening (" + magazine.getTitle() + ")...");
                this.magazineManager.openReader(source, activity);
                return true;
            }
        }
        return false;
    }

    private final void updateStatus(BookEntry magazine, BookEntry.DownloadStatus status) {
        // A status equal, by equals, to the one already stored is dropped without emitting. The
        // entry is updated before it is pushed, so subscribers read the new status from it.
        if (!Intrinsics.areEqual(status, magazine.getDownloadStatus())) {
            magazine.setDownloadStatus(status);
            this.statusSubject.onNext(magazine);
        }
    }

    /**
     * Starts at BASIC_ACCESS and keeps the highest per-travel level by the enum's declaration
     * order, so an empty list gives BASIC_ACCESS. now is read once, so every travel is judged
     * against the same instant.
     */
    private final BookEntry.AccessLevel computeAccessLevel(List travels) {
        DateTime now = DateTime.now();
        BookEntry.AccessLevel highest = BookEntry.AccessLevel.BASIC_ACCESS;

        for (Travel travel : (List<Travel>) travels) {
            BookEntry.AccessLevel level = accessLevelForTravel(now, this, travel);
            if (level.compareTo(highest) > 0) {
                highest = level;
            }
        }

        return highest;
    }

    /**
     * A travel missing either date, or whose arrival is not after the current clock time, gives
     * BASIC_ACCESS. Arrival is checked against the clock directly, while departure is measured
     * from the now passed in. Business means the first stopover's class is in businessClasses. No
     * stopovers, or a stopover with no class, counts as non-business.
     */
    private static final BookEntry.AccessLevel accessLevelForTravel(DateTime now, MagazineViewModel viewModel, Travel travel) {
        AbstractInstant arrival = travel.getArrivalDateUTC();
        DateTime departure = travel.getDepartureDateUTC();
        BookEntry.AccessLevel level;
        if (arrival != null && departure != null) {
            if (arrival.isAfterNow()) {
                List<Travel> stopovers = travel.getStopovers();
                Travel firstStopover;
                String travelClass;
                boolean business;
                if (stopovers != null && (firstStopover = CollectionsKt.firstOrNull(stopovers)) != null
                        && (travelClass = firstStopover.getTravelClass()) != null) {
                    business = businessClasses.contains(travelClass);
                } else {
                    business = false;
                }
                // A departure fewer than getCacheTtlMinutes away, including one already past (a
                // negative count), gives the current level; otherwise the FUTURE_ level applies.
                // Example: TTL 60, departure in 30 minutes and class C give BUSINESS_ACCESS, while
                // departure in 120 minutes and class M give FUTURE_ECONOMY_ACCESS.
                if (Minutes.minutesBetween(now, departure).getMinutes() < viewModel.config.getCacheTtlMinutes()) {
                    if (business) {
                        level = BookEntry.AccessLevel.BUSINESS_ACCESS;
                    } else {
                        level = BookEntry.AccessLevel.ECONOMY_ACCESS;
                    }
                } else if (business) {
                    level = BookEntry.AccessLevel.FUTURE_BUSINESS_ACCESS;
                } else {
                    level = BookEntry.AccessLevel.FUTURE_ECONOMY_ACCESS;
                }
            } else {
                level = BookEntry.AccessLevel.BASIC_ACCESS;
            }
        } else {
            level = null;
        }

        return level == null ? BookEntry.AccessLevel.BASIC_ACCESS : level;
    }

    /**
     * BASIC items are always AVAILABLE and UNKNOWN items are never available. ECONOMY items open
     * at either current level, show AVAILABLE_FUTURE at either future level, and are NOT_AVAILABLE
     * at BASIC_ACCESS. BUSINESS items need BUSINESS_ACCESS, show AVAILABLE_FUTURE only for
     * FUTURE_BUSINESS_ACCESS, and report NOT_AVAILABLE_BUSINESS otherwise. An enum value not
     * listed here throws NoWhenBranchMatchedException.
     */
    private final BookEntry.Availability availabilityFor(BookEntry.AccessType accessType, BookEntry.AccessLevel accessLevel) {
        switch (accessType) {
            case BASIC:
                return BookEntry.Availability.AVAILABLE;
            case ECONOMY:
                switch (accessLevel) {
                    case BASIC_ACCESS:
                        return BookEntry.Availability.NOT_AVAILABLE;
                    case FUTURE_ECONOMY_ACCESS:
                    case FUTURE_BUSINESS_ACCESS:
                        return BookEntry.Availability.AVAILABLE_FUTURE;
                    case ECONOMY_ACCESS:
                    case BUSINESS_ACCESS:
                        return BookEntry.Availability.AVAILABLE;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            case BUSINESS:
                switch (accessLevel) {
                    case BASIC_ACCESS:
                    case FUTURE_ECONOMY_ACCESS:
                    case ECONOMY_ACCESS:
                        return BookEntry.Availability.NOT_AVAILABLE_BUSINESS;
                    case FUTURE_BUSINESS_ACCESS:
                        return BookEntry.Availability.AVAILABLE_FUTURE;
                    case BUSINESS_ACCESS:
                        return BookEntry.Availability.AVAILABLE;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            case UNKNOWN:
                return BookEntry.Availability.NOT_AVAILABLE;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Distance is in absolute minutes, so a past departure can be the closest one. Because the
     * comparison is strict, a tie keeps the earlier travel in the list. The window opens margin
     * minutes before departure and closes margin minutes after arrival. Example: margin 30,
     * departure 10:00 and arrival 12:00 give a window from 09:30 to 12:30.
     */
    private final BookEntry.ReadRestriction computeReadRestriction(List travels) {
        DateTime now = DateTime.now();
        BookEntry.ReadRestriction restriction = null;
        int closestMinutes = Integer.MAX_VALUE;
        Travel closest = null;

        // Pick the travel whose departure is closest to now
        for (Travel travel : (List<Travel>) travels) {
            DateTime travelDeparture = travel.getDepartureDateUTC();
            if (travelDeparture != null) {
                int minutes = Math.abs(Minutes.minutesBetween(now, travelDeparture).getMinutes());
                if (minutes < closestMinutes) {
                    closest = travel;
                    closestMinutes = minutes;
                }
            }
        }

        // If the closest travel has no arrival, no other travel is tried, and the fallback below
        // applies.
        DateTime departure = closest != null ? closest.getDepartureDateUTC() : null;
        DateTime arrival = closest != null ? closest.getArrivalDateUTC() : null;
        if (departure != null && arrival != null) {
            DateTime start = departure.minusMinutes(this.config.getReadRestrictionMarginMinutes());
            DateTime end = arrival.plusMinutes(this.config.getReadRestrictionMarginMinutes());
            restriction = new BookEntry.ReadRestriction(start, end);
        }

        // Without a usable travel both bounds are set to the latest possible instant
        if (restriction == null) {
            DateTime start = new DateTime(Long.MAX_VALUE);
            DateTime end = new DateTime(Long.MAX_VALUE);
            restriction = new BookEntry.ReadRestriction(start, end);
        }

        return restriction;
    }

    /**
     * Both repository reads run as one zipped Single, so a failure in either fails the whole load,
     * and the retry transformer built from the cache's retry handler then applies. The final
     * resource is delivered to the cache, which subscribes as the observer.
     */
    public final void loadMagazinesAndTravels() {
        Single travelsSingle = this.travelsRepository.getAll();
        Single magazinesSingle = this.magazinesRepository.getAll();
        Single zipped = Single.zip(travelsSingle, magazinesSingle, ZipFunction.INSTANCE::invoke);

        zipped.map(zippedResult -> {
            ZippedResult result = (ZippedResult) zippedResult;
            // The access level and the read window are each computed once from this list and
            // applied to every magazine.
            List travels = (List) result.getTravels().getData();
            BookEntry.AccessLevel accessLevel = computeAccessLevel(travels);
            BookEntry.ReadRestriction readRestriction = computeReadRestriction(travels);
            AppLog.INSTANCE.debug("Access level: " + accessLevel + ", read restriction: " + readRestriction);

            Repository.Resource magazines = result.getMagazines();

            // Entries are changed in place and the same Resource is returned. Only restricted
            // entries receive the window; the others keep whatever restriction they already had.
            for (BookEntry entry : (List<BookEntry>) magazines.getData()) {
                entry.setAvailability(availabilityFor(entry.getAccessType(), accessLevel));
                if (entry.isRestricted()) {
                    entry.setRestriction(readRestriction);
                }
            }

            return magazines;
        }).compose(this.retryTransformer(this.getMagazinesCache().getRetryHandler())).subscribe(this.getMagazinesCache());
    }

}
