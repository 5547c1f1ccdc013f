package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.api.TravelApi;

import auth.AuthRepository;

import app.network.ConnectivityMonitor;

import schedulers.SchedulerProvider;

import transformers.SchedulerTransformers;

import app.viewmodel.BaseViewModel;
import app.viewmodel.ResourceLiveData;
import app.viewmodel.ViewState;

import repository.Repository;

import com.dalbedor.clubtimmisa.service.request.AddReservationBody;
import com.dalbedor.clubtimmisa.service.request.PatchUserBody;

import l5.l_2;

/**
 * Owns the user, travels and advantages subjects. It clears all of them on logout and reloads
 * travels when connectivity reports availability.
 */
public final class UserViewModel extends BaseViewModel {

    private final TravelApi userService;

    private final Repository userRepository;

    private final Repository travelsRepository;

    private final Repository advantagesRepository;

    private final ConnectivityMonitor networkChangeReceiver;

    private final X4.f_2 userSubject;

    private final X4.f_2 travelsSubject;

    private final X4.f_2 advantagesSubject;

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
     * The subjects are cleared first, so observers drop their data at once. The three repository
     * clears then run together on the io scheduler, and the subscription is kept in
     * getDisposables().
     */
    private final void clearUserData() {
        getUserSubject().postClear();
        getTravelsSubject().postClear();
        getAdvantagesSubject().postClear();

        Q4.a_2.a(getDisposables(),
                s4.b_2.h((Iterable) Y4.o_2.k(new s4.b_2[]{
                        this.userRepository.clear(),
                        this.travelsRepository.clear(),
                        this.advantagesRepository.clear()
                })).B(getSchedulers().ioThread())
                        .x());
    }

    /**
     * Always fetches with get() and never checks shouldReload. It returns the subject it posts to.
     */
    public final ResourceLiveData refreshAdvantages() {
        this.advantagesRepository.get()
                .e(retryTransformer(getAdvantagesSubject().getRetryHandler()))
                .b(getAdvantagesSubject());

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
     * False when the subject holds no value yet, or when its ViewState carries null data.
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
     * Clears the user subject as soon as it is called, whatever the outcome of the patch.
     * Reloading is left to the caller.
     */
    public final s4.b_2 patchUser(PatchUserBody patchUserBody) {
        l_2.f(patchUserBody, "patch");
        getUserSubject().postClear();
        s4.b_2 g = this.userService.patchUser(patchUserBody)
                .g(SchedulerTransformers.Companion.schedulerTransformer(getSchedulers()));
        l_2.e(g, "compose(...)");
        return g;
    }

    /**
     * Posts loading, sends the patch, then fetches the user from userRepository. Retries use the
     * user subject's retry handler, and the fetched resource is posted to that subject. The
     * subject is returned at once.
     */
    public final ResourceLiveData patchUserAndRefresh(PatchUserBody patchUserBody) {
        l_2.f(patchUserBody, "patch");
        getUserSubject().postLoading();
        s4.u_2 q = this.userService.patchUser(patchUserBody)
                .o(value -> invokePatchLogger(PatchUserLogger.INSTANCE, value))
                .d(s4.u_2.g(() -> fetchUserRemote(this)))
                .e(retryTransformer(getUserSubject().getRetryHandler()));

        q.l(value -> invokePatchCompletion(PatchCompletionLogger.INSTANCE, value))
                .b(getUserSubject());

        return getUserSubject();
    }

    /**
     * Fetches unconditionally. getTravels and TravelsAvailabilitySubscriber check shouldReload
     * before calling it.
     */
    public final void loadTravels() {
        Repository repository = this.travelsRepository;

        repository.fetch()
                .e(retryTransformer(getTravelsSubject().getRetryHandler()))
                .b(getTravelsSubject());
    }

    /**
     * Fetches unconditionally. getUser checks shouldReload before calling it.
     */
    public final void loadUser() {
        Repository repository = this.userRepository;

        repository.fetch()
                .e(retryTransformer(getUserSubject().getRetryHandler()))
                .b(getUserSubject());
    }

    public UserViewModel(TravelApi userService,
                         Repository userRepository,
                         Repository travelRepository,
                         Repository advantagesRepository,
                         ConnectivityMonitor networkChangeReceiver,
                         AuthRepository loginProvider,
                         SchedulerProvider schedulers) {
        super(schedulers);
        l_2.f((Object) userService, "service");
        l_2.f((Object) userRepository, "userRepository");
        l_2.f((Object) travelRepository, "travelsRepository");
        l_2.f((Object) advantagesRepository, "advantagesRepository");
        l_2.f((Object) networkChangeReceiver, "networkChangeReceiver");
        l_2.f((Object) loginProvider, "loginProvider");
        l_2.f((Object) schedulers, "schedulers");
        this.userService = userService;
        this.userRepository = userRepository;
        this.travelsRepository = travelRepository;
        this.advantagesRepository = advantagesRepository;
        this.networkChangeReceiver = networkChangeReceiver;
        this.userSubject = X4.g.b(UserSubjectFactory.INSTANCE);
        // Building the travels subject also subscribes it to connectivity changes. That
        // subscription joins getDisposables(), so it ends together with the view model's other
        // subscriptions.
        this.travelsSubject = X4.g.b(
                new k5.a_2() {
                    private static void invokeAvailabilityHandler(k5.l_2 function, Object value) {
                        l_2.f(function, "$tmp0");
                        function.invoke(value);
                    }

                    @Override
                    public final ResourceLiveData invoke() {
                        ResourceLiveData liveData = new ResourceLiveData("travels");
                        UserViewModel model = UserViewModel.this;
                        SchedulerProvider schedulerProvider = schedulers;
                        w4.a_2 disposables = UserViewModel.getAuthSession(model);
                        s4.p_2 observable = UserViewModel.getNetworkChangeReceiver(model).observeChanges().Z(schedulerProvider.mainThread());
                        k5.l_2 function = new TravelsAvailabilitySubscriber(liveData, model);
                        w4.b_2 subscription = observable.V(value -> invokeAvailabilityHandler(function, value));
                        l_2.e(subscription, "subscribe(...)");
                        Q4.a_2.a(disposables, subscription);
                        return liveData;
                    }
                });
        this.advantagesSubject = X4.g.b(AdvantagesSubjectFactory.INSTANCE);
        // Only DID_LOG_OUT acts, and every other event type is ignored.
        final k5.l_2 logoutHandler = new k5.l_2() {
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
                return X4.s_2.a;
            }
        };
        // Login events are handled on the main-thread scheduler. The subscription is kept in
        // getDisposables().
        Q4.a_2.a(getDisposables(),
                loginProvider.getEvents()
                        .P(schedulers.mainThread())
                        .V(value -> invokeLogoutHandler(logoutHandler, value)));
    }

    public static final void onLoggedOut(UserViewModel $this) {
        $this.clearUserData();
    }

    /**
     * Despite its name, this returns the view model's disposables, so the travels factory can
     * register its connectivity subscription there.
     */
    public static final w4.a_2 getAuthSession(UserViewModel model) {
        return model.getDisposables();
    }

    public static final ConnectivityMonitor getNetworkChangeReceiver(
            UserViewModel model) {
        return model.networkChangeReceiver;
    }

    private static final s4.f_2 addReservationAsync(String pnr,
                                                    UserViewModel $this) {
        l_2.f(pnr, "$pnr");
        l_2.f($this, "this$0");

        final AddReservationBody body = new AddReservationBody(pnr);

        return $this.userService.addReservation(body)
                .g(SchedulerTransformers.Companion.schedulerTransformer($this.getSchedulers()));
    }

    /**
     * The reservation body for this pnr is built only when the supplier runs, and the request then
     * goes through the shared scheduler transformer.
     */
    public final s4.b_2 addReservation(String pnr) {
        s4.b_2 j = s4.b_2.j(() -> addReservationAsync(pnr, UserViewModel.this));
        l_2.e(j, "defer(...)");
        return j;
    }

    private static final void invokePatchLogger(k5.l_2 function, Object value) {
        l_2.f(function, "$tmp0");
        function.invoke(value);
    }

    /**
     * Logs through UpdateUserLogger when the fetch is subscribed. patchUserAndRefresh then posts
     * the result.
     */
    private static final s4.y_2 fetchUserRemote(UserViewModel model) {
        l_2.f(model, "this$0");
        s4.u_2 single = model.userRepository.fetch();
        k5.l_2 logger = UpdateUserLogger.INSTANCE;
        return single.k(value -> invokeUpdateLogger(logger, value));
    }

    private static final void invokeUpdateLogger(k5.l_2 function, Object value) {
        l_2.f(function, "$tmp0");
        function.invoke(value);
    }

    private static final void invokePatchCompletion(k5.l_2 function, Object value) {
        l_2.f(function, "$tmp0");
        function.invoke(value);
    }

    private static final void invokeLogoutHandler(k5.l_2 function, Object value) {
        l_2.f(function, "$tmp0");
        function.invoke(value);
    }
}
