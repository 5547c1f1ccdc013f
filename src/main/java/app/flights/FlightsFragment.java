/*
 * Shows the details card for one flight, picked by the id passed in the fragment arguments, and
 * lets the user close it or toggle a subscription to it. onViewCreated reads the id, wires the
 * card's close clicks and subscribe actions, and observes the flights list of a FlightsViewModel
 * held in the activity's store. Each list update either re-binds the matching flight or pops the
 * container when the flight is gone. At most one pending subscribe or unsubscribe request is
 * tracked in detailsSubscription; it is cancelled when a new action starts and when the view is
 * destroyed. The card starts invisible, and onReplaced reveals it with a scale-up animation.
 */
package app.flights;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;

import app.binding.FlightDetailsCardBinding;
import app.dialog.Interpolators;
import app.extensions.ViewExtensions;
import app.viewmodel.ResultDispatcher;

import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.widget.flights.FlightDetailsCard;
import com.dalbedor.clubtimmisa.app.widget.toolbar.Toolbar;
import com.dalbedor.clubtimmisa.model.flights.Flight;
import com.dalbedor.clubtimmisa.model.flights.FlightDirection;
import com.dalbedor.clubtimmisa.model.flights.FlightSubscription;
import com.dalbedor.clubtimmisa.viewmodel.implementation.FlightsViewModel;

import config.AppConfig;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class FlightsFragment extends HiltFragmentBase<FlightDetailsCardBinding> implements MainActivity.NavigationListener {

    /**
     * Filled by injection during attach (FragmentConfigs.setConfig writes the same field); it is
     * handed to the card's SDK fragment each time a flight is bound.
     */
    @Inject
    public AppConfig config;

    /**
     * Leg id of the flight to show, set in onViewCreated before any observer is registered;
     * flights are matched on getLeg().getId(), not on any flight-level id.
     */
    private String flightId;

    /**
     * The subscribe or unsubscribe request in progress, or null; its doFinally resets the field to
     * null when the request ends or is disposed.
     */
    @Nullable
    private io.reactivex.disposables.Disposable detailsSubscription;

    /**
     * The view model comes from the activity's ViewModelStore, creation extras and factory, so it
     * outlives this fragment and is shared with other requests for FlightsViewModel made against
     * that same store.
     */
    private final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(FlightsViewModel.class),
            () -> requireActivity().getViewModelStore(),
            () -> requireActivity().getDefaultViewModelCreationExtras(),
            () -> requireActivity().getDefaultViewModelProviderFactory()
    );


    /**
     * Created on first access through the lazy above, which calls requireActivity(), so this must
     * only run while the fragment is attached.
     */
    private FlightsViewModel getViewModel() {
        return (FlightsViewModel) viewModelLazy.getValue();
    }

    public final AppConfig getConfig() {
        return config;
    }

    @NonNull
    @Override
    protected FlightDetailsCardBinding createBinding(@NonNull LayoutInflater inflater) {
        return FlightDetailsCardBinding.inflate(inflater);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();

        // Missing arguments and a missing arg_flight_id both lead to the exception below, so the
        // fragment cannot be shown without an id.
        String id = args != null ? args.getString("arg_flight_id") : null;
        if (id == null) {
            throw new IllegalStateException("Flight id not found");
        }
        flightId = id;

        // A close click pops this fragment's container; the subscription is added to
        // getDisposables() so it is held alongside the fragment's other subscriptions.
        io.reactivex.rxkotlin.DisposableKt.plusAssign(getDisposables(),
                getBinding().flightDetailsCard.getCloseClicks()
                        .subscribe(unit -> onContainer(container -> {
                            ((com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer) container).pop();
                            return Unit.INSTANCE;
                        }))
        );

        io.reactivex.rxkotlin.DisposableKt.plusAssign(getDisposables(),
                getBinding().flightDetailsCard.getSubscribeActions().subscribe(action -> {
                    // Cancel any earlier request first so only one subscribe or unsubscribe call
                    // is tracked; disposing it runs its doFinally, which nulls the field before
                    // the new disposable is stored below.
                    io.reactivex.disposables.Disposable currentSub = detailsSubscription;
                    if (currentSub != null) {
                        currentSub.dispose(); // dispose
                    }

                    FlightsFragment self = this;

                    io.reactivex.Completable base;

                    // getSubscribe() picks the direction: true subscribes to the flight for both
                    // directions, false cancels its existing subscription by that subscription's
                    // id.
                    if (action.getSubscribe()) {
                        base = viewModelOf(self).subscribe(action.getFlight2(), FlightDirection.BOTH);
                    } else {
                        // If there is no subscription to cancel, or unsubscribe returns null,
                        // io.reactivex.Completable.complete() is used so the chain below always has a base.
                        FlightSubscription subscription = action.getFlight2().getSubscription();

                        if (subscription != null) {
                            base = viewModelOf(self).unsubscribe(subscription.getId());
                            if (base == null) {
                                base = io.reactivex.Completable.complete();
                            }
                        } else {
                            base = io.reactivex.Completable.complete();
                        }
                    }

                    // The callback given to doFinally clears the field, and the disposable from subscribe() is
                    // stored right after.
                    io.reactivex.disposables.Disposable disposable = base
                            .doFinally(() -> setDetailsSubscription(self, null))
                            .subscribe(() -> {
                            }, throwable -> {
                            });

                    // Keeping the disposable lets the next action or onDestroyView cancel the
                    // request; both handlers given to subscribe are empty, so completion and
                    // errors have no effect here beyond the doFinally reset.
                    setDetailsSubscription(self, disposable);
                })
        );

        // Observed with the view lifecycle owner, so updates stop with the view. Each result's
        // data is scanned in order for the first flight whose leg id equals flightId. Example:
        // data with legs "A" and "B" and flightId "B" binds the second flight.
        getViewModel().getFlights().observe(getViewLifecycleOwner(),
                new ResultDispatcher((Function1<app.repository.Repository.Resource, Unit>) result -> {
                    Flight flight = null;
                    for (Object item : (Iterable<?>) result.getData()) {
                        Flight it = (Flight) item;
                        String legId = it.getLeg().getId();
                        if (Intrinsics.areEqual(legId, flightId)) {
                            flight = it;
                            break;
                        }
                    }
                    FlightDetailsCard detailsCard = null;
                    if (flight != null) {
                        FlightsFragment self = this;
                        FlightDetailsCard card = self.getBinding().flightDetailsCard;
                        // Passes whether the fragment is currently resumed; the SDK fragment is
                        // then attached through the child fragment manager, so it is managed under
                        // this fragment.
                        card.bindFlight(flight, self.isResumed());
                        FragmentManager fm = self.getChildFragmentManager();
                        card.attachSdkFragment(fm, self.getConfig(), flight);
                        detailsCard = card;
                    }
                    // No flight with that leg id is in the latest list, so the card is closed by
                    // popping the container, just as a close click does.
                    if (detailsCard == null) {
                        onContainer(container -> {
                            ((com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer) container).pop();
                            return Unit.INSTANCE;
                        });
                    }

                    return Unit.INSTANCE;
                })
        );


        // Kept hidden until onReplaced runs its reveal animation, so the card never appears at
        // full size before the scale-up.
        View flightDetailsCard = getBinding().flightDetailsCard;
        flightDetailsCard.setVisibility(View.INVISIBLE);
    }

    /**
     * Shrinks the card to 95% and animates it back to full size with deceleration, then makes it
     * visible; this undoes the INVISIBLE set in onViewCreated.
     */
    @Override
    public void onReplaced() {
        super.onReplaced();

        View view = getBinding().flightDetailsCard;
        ViewExtensions.setUniformScale(view, 0.95f);

        view.animate()
                .setInterpolator(Interpolators.INSTANCE.getDecelerateInterpolator())
                .scaleX(1f)
                .scaleY(1f);
        view.setVisibility(View.VISIBLE);

    }


    /**
     * Animates the card down to 95% with acceleration; visibility is left unchanged, so a later
     * onReplaced starts again from 0.95.
     */
    @Override
    public void onDetached() {
        super.onDetached();

        View view = getBinding().flightDetailsCard;
        view.animate()
                .setInterpolator(Interpolators.INSTANCE.getAccelerateInterpolator())
                .scaleX(0.95f)
                .scaleY(0.95f);
    }

    /**
     * Cancels a pending subscribe or unsubscribe request before the base teardown runs; its
     * doFinally then clears the field.
     */
    @Override
    public void onDestroyView() {
        io.reactivex.disposables.Disposable currentSub = detailsSubscription;
        if (currentSub != null) {
            currentSub.dispose();
        }
        super.onDestroyView();
    }

    /**
     * Each NavigationListener callback here is handed to that interface's DefaultImpls, so the
     * default toolbar behaviour applies.
     */
    @Override
    public void setupToolbar(@NonNull Toolbar toolbar) {
        MainActivity.NavigationListener.DefaultImpls.setupToolbar(this, toolbar);
    }

    @Override
    public boolean onMenuItemLongPress(int id, View view) {
        return MainActivity.NavigationListener.DefaultImpls.onMenuItemLongPress(this, id, view);
    }

    @Override
    public void onMenuItemClick(int id, View view) {
        MainActivity.NavigationListener.DefaultImpls.onMenuItemClick(this, id, view);
    }

    @Override
    public void onNavigationClick(View view) {
        MainActivity.NavigationListener.DefaultImpls.onNavigationClick(this, view);
    }

    // The toolbar title has no action (NavigationListener has none for it).
    public void onTitleClick(View view) {
        // Nothing to do.
    }

    @Override
    public void bindToolbar(@NonNull Toolbar toolbar) {
        MainActivity.NavigationListener.DefaultImpls.bindToolbar(this, toolbar);
    }

    /**
     * Holds no members, and its private constructor makes this field the only instance.
     */
    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }



    /**
     * Static accessors that take the fragment explicitly; the subscribe-action lambda uses
     * viewModelOf and setDetailsSubscription, and doFinally uses the setter as well.
     */
    public static FlightDetailsCardBinding getBinding(FlightsFragment $this) {
        return $this.getBinding();
    }

    public static String getFlightId(FlightsFragment $this) {
        return $this.flightId;
    }

    public static FlightsViewModel viewModelOf(FlightsFragment $this) {
        return $this.getViewModel();
    }

    public static io.reactivex.disposables.Disposable getDetailsSubscription(FlightsFragment $this) {
        return $this.detailsSubscription;
    }

    public static void setDetailsSubscription(FlightsFragment $this, io.reactivex.disposables.Disposable disposable) {
        $this.detailsSubscription = disposable;
    }
}
