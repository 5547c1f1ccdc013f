/*
 * Holds the signed-in user's data for the UI in three lazily created ResourceLiveData subjects:
 * user, travels and advantages. Each subject is fed by its own Repository through retryTransformer
 * with that subject's retry handler. getUser and getTravels return their subject and start a fetch
 * only when it should reload, while refreshAdvantages always fetches. Once created, the travels
 * subject also fetches again when ConnectivityMonitor reports true while it should reload.
 * Patching the user and adding reservations go straight to TravelApi. A DID_LOG_OUT event from
 * AuthRepository clears all three subjects and repositories.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.api.TravelApi;

import auth.AuthRepository;

import app.network.ConnectivityMonitor;

import scheduler.SchedulerProvider;

import transformers.SchedulerTransformers;

import app.viewmodel.BaseViewModel;
import app.viewmodel.ResourceLiveData;
import app.viewmodel.ViewState;

import app.repository.Repository;

import com.dalbedor.clubtimmisa.service.request.AddReservationBody;
import com.dalbedor.clubtimmisa.service.request.PatchUserBody;

import kotlin.jvm.internal.Intrinsics;

public final class UserViewModel extends BaseViewModel {

    /**
     * The TravelApi used by patchUser, patchUserAndRefresh and addReservation; the user data
     * itself is read through userRepository.
     */
    private final TravelApi userService;

    private final Repository userRepository;

    private final Repository travelsRepository;

    private final Repository advantagesRepository;

    /**
     * Read only when the travels subject is first created, to subscribe to its changes.
     */
    private final ConnectivityMonitor networkChangeReceiver;

    /**
     * Each subject is created on first access through its getter and then reused. Any code that
     * calls a getter, clearUserData included, therefore creates the subject if it does not exist
     * yet.
     */
    private final kotlin.Lazy userSubject;

    private final kotlin.Lazy travelsSubject;

    private final kotlin.Lazy advantagesSubject;

    private final ResourceLiveData getAdvantagesSubject() {
        return (ResourceLiveData) this.advantagesSubject.getValue();
    }

    private final ResourceLiveData getTravelsSubject() {
        return (ResourceLiveData) this.travelsSubject.getValue();
    }

    private final ResourceLiveData getUserSubject() {
        return (ResourceLiveData) this.userSubject.getValue();
    }

    /**
     * Runs on logout. Calling the three getters here creates any subject not yet built, including
     * the travels subject with its connectivity subscription, before posting a clear to it. The
     * repositories are then cleared one after another through Completable.concat, in the order
     * user, travels, advantages, so an error in one stops the later ones. This clearing subscribes
     * on the io scheduler and is added to the disposables.
     */
    private final void clearUserData() {
        getUserSubject().postClear();
        getTravelsSubject().postClear();
        getAdvantagesSubject().postClear();

        io.reactivex.rxkotlin.DisposableKt.plusAssign(getDisposables(),
                io.reactivex.Completable.concat((Iterable) kotlin.collections.CollectionsKt.listOf(new io.reactivex.Completable[]{
                        this.userRepository.clear(),
                        this.travelsRepository.clear(),
                        this.advantagesRepository.clear()
                })).subscribeOn(getSchedulers().ioThread())
                        .subscribe());
    }

    /**
     * Unlike loadUser and loadTravels, this uses the repository's get rather than fetch. It runs
     * on every call without checking shouldReload, and returns the subject that receives the
     * result.
     */
    public final ResourceLiveData refreshAdvantages() {
        this.advantagesRepository.get()
                .compose(retryTransformer(getAdvantagesSubject().getRetryHandler()))
                .subscribe(getAdvantagesSubject());

        return getAdvantagesSubject();
    }

    public final ResourceLiveData getTravels() {
        /*
         * Get the travels subject and start loading the travels when it should reload.
         */
        final ResourceLiveData liveData = getTravelsSubject();
        if (liveData.shouldReload()) {
            loadTravels();
        }

        return liveData;
    }

    public final ResourceLiveData getUser() {
        /*
         * Get the user subject and start a reload of the user when it should reload.
         */
        final ResourceLiveData liveData = getUserSubject();
        if (liveData.shouldReload()) {
            loadUser();
        }

        return liveData;
    }

    /**
     * True only when the user subject currently holds a ViewState whose data is non-null; a null
     * value or a view state without data gives false. It reads the current value and starts no
     * load.
     */
    public final boolean hasUser() {
        ViewState viewState =
                (ViewState) getUserSubject().getValue();
        boolean hasData = false;
        if (viewState != null && viewState.getData() != null) {
            hasData = true;
        }
        return hasData;
    }

    /**
     * The user subject is cleared as soon as this method is called, before the returned
     * Completable is subscribed and whatever its outcome. The patch itself runs only on
     * subscription, with the scheduler transformer applied, and does not reload the user.
     */
    public final io.reactivex.Completable patchUser(PatchUserBody patchUserBody) {
        Intrinsics.checkNotNullParameter(patchUserBody, "patch");
        getUserSubject().postClear();
        io.reactivex.Completable g = this.userService.patchUser(patchUserBody)
                .compose(SchedulerTransformers.Companion.schedulerTransformer(getSchedulers()));
        Intrinsics.checkNotNullExpressionValue(g, "compose(...)");
        return g;
    }

    /**
     * Marks the user subject as loading, sends the patch, and after it completes fetches the user
     * again. Single.defer keeps fetchUserRemote from building the fetch until the patch is done,
     * and a failed patch skips the fetch. The retry transformer wraps the whole chain, so a retry
     * resubscribes from the patch. The fetched resource is logged and delivered into the user
     * subject, which is also returned.
     */
    public final ResourceLiveData patchUserAndRefresh(PatchUserBody patchUserBody) {
        Intrinsics.checkNotNullParameter(patchUserBody, "patch");
        getUserSubject().postLoading();
        io.reactivex.Single q = this.userService.patchUser(patchUserBody)
                .doOnSubscribe(value -> invokePatchLogger(PatchUserLogger.INSTANCE, value))
                .andThen(io.reactivex.Single.defer(() -> fetchUserRemote(this)))
                .compose(retryTransformer(getUserSubject().getRetryHandler()));

        q.doOnSuccess(value -> invokePatchCompletion(PatchCompletionLogger.INSTANCE, value))
                .subscribe(getUserSubject());

        return getUserSubject();
    }

    /**
     * Fetches travels into the travels subject unconditionally; getTravels and
     * TravelsAvailabilitySubscriber call it only when the subject should reload.
     */
    public final void loadTravels() {
        Repository repository = this.travelsRepository;

        repository.fetch()
                .compose(retryTransformer(getTravelsSubject().getRetryHandler()))
                .subscribe(getTravelsSubject());
    }

    /**
     * Works like loadTravels for the user subject; getUser calls it only when that subject should
     * reload.
     */
    public final void loadUser() {
        Repository repository = this.userRepository;

        repository.fetch()
                .compose(retryTransformer(getUserSubject().getRetryHandler()))
                .subscribe(getUserSubject());
    }

    public UserViewModel(TravelApi userService,
                         Repository userRepository,
                         Repository travelRepository,
                         Repository advantagesRepository,
                         ConnectivityMonitor networkChangeReceiver,
                         AuthRepository loginProvider,
                         SchedulerProvider schedulers) {
        // loginProvider is used only below, to subscribe to its events, and is not stored.
        super(schedulers);
        Intrinsics.checkNotNullParameter((Object) userService, "service");
        Intrinsics.checkNotNullParameter((Object) userRepository, "userRepository");
        Intrinsics.checkNotNullParameter((Object) travelRepository, "travelsRepository");
        Intrinsics.checkNotNullParameter((Object) advantagesRepository, "advantagesRepository");
        Intrinsics.checkNotNullParameter((Object) networkChangeReceiver, "networkChangeReceiver");
        Intrinsics.checkNotNullParameter((Object) loginProvider, "loginProvider");
        Intrinsics.checkNotNullParameter((Object) schedulers, "schedulers");
        this.userService = userService;
        this.userRepository = userRepository;
        this.travelsRepository = travelRepository;
        this.advantagesRepository = advantagesRepository;
        this.networkChangeReceiver = networkChangeReceiver;
        this.userSubject = kotlin.LazyKt.lazy(UserSubjectFactory.INSTANCE);
        // Besides building the subject, this factory subscribes TravelsAvailabilitySubscriber to
        // connectivity changes on the main thread and adds that subscription to the view model's
        // disposables. The subscription therefore starts on the first access to the travels
        // subject, not when the view model is built.
        this.travelsSubject = kotlin.LazyKt.lazy(
                new kotlin.jvm.functions.Function0() {
                    private static void invokeAvailabilityHandler(kotlin.jvm.functions.Function1 function, Object value) {
                        Intrinsics.checkNotNullParameter(function, "$tmp0");
                        function.invoke(value);
                    }

                    @Override
                    public final ResourceLiveData invoke() {
                        ResourceLiveData liveData = new ResourceLiveData("travels");
                        UserViewModel model = UserViewModel.this;
                        SchedulerProvider schedulerProvider = schedulers;
                        io.reactivex.disposables.CompositeDisposable disposables = UserViewModel.getAuthSession(model);
                        io.reactivex.Observable observable = UserViewModel.getNetworkChangeReceiver(model).observeChanges().subscribeOn(schedulerProvider.mainThread());
                        kotlin.jvm.functions.Function1 function = new TravelsAvailabilitySubscriber(liveData, model);
                        io.reactivex.disposables.Disposable subscription = observable.subscribe(value -> invokeAvailabilityHandler(function, value));
                        Intrinsics.checkNotNullExpressionValue(subscription, "subscribe(...)");
                        io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);
                        return liveData;
                    }
                });
        this.advantagesSubject = kotlin.LazyKt.lazy(AdvantagesSubjectFactory.INSTANCE);
        // Only DID_LOG_OUT triggers work; every other event type is ignored.
        final kotlin.jvm.functions.Function1 logoutHandler = new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object value) {
                AuthRepository.Event event = (AuthRepository.Event) value;
                switch (event.getType()) {
                    case DID_LOG_OUT:
                        UserViewModel.onLoggedOut(UserViewModel.this);
                        break;
                    default:
                        break;
                }
                return kotlin.Unit.INSTANCE;
            }
        };
        // Events are observed on the main thread, so clearUserData and its postClear calls run
        // there.
        io.reactivex.rxkotlin.DisposableKt.plusAssign(getDisposables(),
                loginProvider.getEvents()
                        .observeOn(schedulers.mainThread())
                        .subscribe(value -> invokeLogoutHandler(logoutHandler, value)));
    }

    /**
     * A static accessor that lets the anonymous classes in the constructor reach the private
     * clearUserData.
     */
    public static final void onLoggedOut(UserViewModel $this) {
        $this.clearUserData();
    }

    /**
     * Returns the view model's disposables; the travels subject factory adds its connectivity
     * subscription to them.
     */
    public static final io.reactivex.disposables.CompositeDisposable getAuthSession(UserViewModel model) {
        return model.getDisposables();
    }

    public static final ConnectivityMonitor getNetworkChangeReceiver(
            UserViewModel model) {
        return model.networkChangeReceiver;
    }

    /**
     * Checks both arguments, builds the body from pnr, and returns the reservation request with
     * the scheduler transformer applied.
     */
    private static final io.reactivex.CompletableSource addReservationAsync(String pnr,
                                                    UserViewModel $this) {
        Intrinsics.checkNotNullParameter(pnr, "$pnr");
        Intrinsics.checkNotNullParameter($this, "this$0");

        final AddReservationBody body = new AddReservationBody(pnr);

        return $this.userService.addReservation(body)
                .compose(SchedulerTransformers.Companion.schedulerTransformer($this.getSchedulers()));
    }

    public final io.reactivex.Completable addReservation(String pnr) {
        // No null check runs here. A null pnr fails the check in addReservationAsync at
        // subscription, and defer delivers that as the Completable's error. Each subscription
        // sends a new request.
        io.reactivex.Completable j = io.reactivex.Completable.defer(() -> addReservationAsync(pnr, UserViewModel.this));
        Intrinsics.checkNotNullExpressionValue(j, "defer(...)");
        return j;
    }

    /**
     * Checks the function is non-null and invokes it with the value; here it runs PatchUserLogger
     * with the patch's Disposable.
     */
    private static final void invokePatchLogger(kotlin.jvm.functions.Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }

    /**
     * Returns the user repository fetch with UpdateUserLogger attached on subscription.
     * patchUserAndRefresh reaches it through Single.defer once the patch has completed.
     */
    private static final io.reactivex.SingleSource fetchUserRemote(UserViewModel model) {
        Intrinsics.checkNotNullParameter(model, "this$0");
        io.reactivex.Single single = model.userRepository.fetch();
        kotlin.jvm.functions.Function1 logger = UpdateUserLogger.INSTANCE;
        return single.doOnSubscribe(value -> invokeUpdateLogger(logger, value));
    }

    /**
     * Runs UpdateUserLogger with the fetch's Disposable after the same non-null check.
     */
    private static final void invokeUpdateLogger(kotlin.jvm.functions.Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }

    /**
     * Runs PatchCompletionLogger with the fetched resource after the same non-null check.
     */
    private static final void invokePatchCompletion(kotlin.jvm.functions.Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }

    /**
     * Passes each AuthRepository event to the logout handler after the same non-null check.
     */
    private static final void invokeLogoutHandler(kotlin.jvm.functions.Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }
}
