/*
 * Builds its whole layout in code: a header row with a bold title and a close button, four text
 * rows, a follow button, and a fixed-height frame that the map fragment is placed into by id.
 * bindFlight fills the rows from the flight's leg and stores the flight. The follow button's click
 * handler reads that stored flight to emit a SubscribeAction. The close and follow buttons feed
 * two PublishSubjects that callers reach through getCloseClicks and getSubscribeActions.
 * attachSdkFragment is called separately, with the fragment manager that owns the frame; it reuses
 * a map that is already there and only asks it to search when the flight number changes.
 */
package com.dalbedor.clubtimmisa.app.widget.flights;

import android.content.Context;
import android.graphics.Typeface;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.extensions.DateFormatter;
import app.extensions.StringResources;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.model.flights.Flight;
import com.dalbedor.clubtimmisa.model.flights.FlightLeg;
import com.dalbedor.clubtimmisa.model.travels.Airport;
import com.dalrevio.sdk.FR24SupportFragment;
import com.dalrevio.sdk.callback.OnSdkInitialized;
import com.dalrevio.sdk.callback.OnSearchCallback;

import config.AppConfig;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import kotlin.Unit;

import org.joda.time.LocalDateTime;

/**
 * The flight info card (app.flights.FlightsFragment): flight number and status, route, departure
 * and arrival times (a changed time after the original one), a follow/stop-following button and a
 * close button, above an FR24 map that follows the flight in route mode.
 */
public final class FlightDetailsCard extends LinearLayout {

    /** A tap on the follow button: subscribe (true) or unsubscribe (false) this flight. */
    public static final class SubscribeAction {
        /**
         * Fixed when the button is tapped: true when the flight had no subscription at that
         * moment, so the action asks to subscribe.
         */
        private final boolean subscribe;
        private final Flight flight;

        public SubscribeAction(boolean subscribe, Flight flight) {
            this.subscribe = subscribe;
            this.flight = flight;
        }

        public boolean getSubscribe() {
            return subscribe;
        }

        /**
         * The flight bound to the card when the button was tapped.
         */
        public Flight getFlight2() {
            return flight;
        }
    }

    /**
     * Hot subjects without replay: a click made before anyone subscribes through getCloseClicks or
     * getSubscribeActions is lost.
     */
    private final PublishSubject<Unit> closeClicks = PublishSubject.create();
    private final PublishSubject<SubscribeAction> subscribeActions = PublishSubject.create();
    private final TextView titleView;
    private final TextView statusView;
    private final TextView routeView;
    private final TextView departureView;
    private final TextView arrivalView;
    private final Button subscribeButton;
    /**
     * Null until the first bindFlight; until then a tap on the follow button emits nothing.
     */
    private Flight flight;
    /** The flight number the map was last asked to show. */
    private String shownFlightNumber;

    public FlightDetailsCard(Context context) {
        this(context, null);
    }

    /**
     * Both constructors build the same view tree, so the card can be created in code or inflated
     * from XML; attrs only reach LinearLayout.
     */
    public FlightDetailsCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.small_content_padding);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(0xFFFFFFFF);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(20);
        // Zero width with weight 1 lets the title take whatever space the close button leaves, so
        // the button keeps its own width at the end of the row.
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button closeButton = new Button(context);
        closeButton.setText(StringResources.getString(R.string.flight_details_close, R.string.flight_details_close_fallback));
        closeButton.setOnClickListener(v -> closeClicks.onNext(Unit.INSTANCE));
        header.addView(closeButton);
        addView(header);

        statusView = new TextView(context);
        addView(statusView);
        routeView = new TextView(context);
        routeView.setTextSize(16);
        addView(routeView);
        departureView = new TextView(context);
        addView(departureView);
        arrivalView = new TextView(context);
        addView(arrivalView);

        subscribeButton = new Button(context);
        subscribeButton.setOnClickListener(v -> {
            if (flight != null) {
                // The boolean is the inverse of the current state: no subscription gives true
                // (subscribe), an existing one gives false (unsubscribe).
                subscribeActions.onNext(new SubscribeAction(flight.getSubscription() == null, flight));
            }
        });
        addView(subscribeButton);

        FrameLayout mapContainer = new FrameLayout(context);
        // attachSdkFragment finds and places the map by this id, so the frame must already carry
        // it when that method runs.
        mapContainer.setId(R.id.flight_details_map);
        addView(mapContainer, new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.flight_details_map_height)));
    }

    public Observable<Unit> getCloseClicks() {
        return closeClicks;
    }

    public Observable<SubscribeAction> getSubscribeActions() {
        return subscribeActions;
    }

    /** Shows the flight; with animate the change of the card's content is animated. */
    public void bindFlight(Flight flight, boolean animate) {
        // beginDelayedTransition has to run before the texts change, so the framework captures the
        // old layout and animates to the new one.
        if (animate) {
            TransitionManager.beginDelayedTransition(this);
        }
        this.flight = flight;
        FlightLeg leg = flight.getLeg();
        titleView.setText(leg.getFlight());
        FlightLeg.Status status = leg.getFlightStatus();
        // The key is built from the enum name in lower case, so a status named DELAYED looks up
        // flights.status_delayed, with the raw name as fallback; no status leaves the row empty.
        statusView.setText(status == null ? ""
                : StringResources.getString("flights.status_" + status.name().toLowerCase(java.util.Locale.ROOT), status.name()));
        // A missing airport becomes an empty name, so a leg without an origin reads " → " followed
        // by the destination.
        routeView.setText(airportName(leg.getOriginAirport()) + " \u2192 " + airportName(leg.getDestinationAirport()));
        departureView.setText(StringResources.getString(R.string.flight_details_departure, R.string.flight_details_departure_fallback)
                + ": " + times(leg.getDepartureTimestampOrig(), leg.getDepartureTimestampNew()));
        arrivalView.setText(StringResources.getString(R.string.flight_details_arrival, R.string.flight_details_arrival_fallback)
                + ": " + times(leg.getArrivalTimestampOrig(), leg.getArrivalTimestampNew()));
        // Uses the same subscription test as the click handler, so the label and the action it
        // emits agree.
        subscribeButton.setText(flight.getSubscription() == null
                ? StringResources.getString(R.string.flight_details_subscribe, R.string.flight_details_subscribe_fallback)
                : StringResources.getString(R.string.flight_details_unsubscribe, R.string.flight_details_unsubscribe_fallback));
    }

    /**
     * Puts the FR24 map into the card (once) and has it find and follow the flight by its flight
     * number, as soon as the map's SDK is initialized.
     */
    public void attachSdkFragment(FragmentManager fragmentManager, AppConfig config, Flight flight) {
        // The fragment manager keeps the map across repeated calls, so an existing map is reused
        // instead of a second one being added.
        Fragment existing = fragmentManager.findFragmentById(R.id.flight_details_map);
        FR24SupportFragment map;
        if (existing instanceof FR24SupportFragment) {
            map = (FR24SupportFragment) existing;
        } else {
            // A transaction after the state was saved would throw, so the card stays without a
            // map. shownFlightNumber is not set yet, so a later call still shows the flight.
            if (fragmentManager.isStateSaved()) {
                return;
            }
            map = new FR24SupportFragment();
            map.setDebugMode(config.isDebuggable());
            map.setApiKey(config.getSigningHash());
            map.setRouteMode();
            // commitNow runs the transaction at once, so the map is in place before it is asked to
            // search below.
            fragmentManager.beginTransaction().replace(R.id.flight_details_map, map).commitNow();
        }
        String flightNumber = flight.getLeg().getFlight();
        // Binding the same flight again skips a second search, and a null flight number never
        // reaches the map.
        if (flightNumber == null || flightNumber.equals(shownFlightNumber)) {
            return;
        }
        shownFlightNumber = flightNumber;
        FR24SupportFragment shownMap = map;
        // Spaces are removed before the search, so "AB 123" is searched as "AB123".
        Runnable show = () -> shownMap.searchFlightNumber(flightNumber.replace(" ", ""), new OnSearchCallback() {
            @Override
            public void onFound(String flightId) {
                shownMap.showFlight(flightId, null);
            }

            @Override
            public void onError(String errorMessage) {
                logging.AppLog.logger.debug("Flight %s not on the map: %s", flightNumber, errorMessage);
            }
        });
        // Searches now if the SDK is ready, otherwise once its initialization callback fires. On
        // an initialization error the failure is only logged, and shownFlightNumber stays set, so
        // a later call with the same number does not retry.
        if (map.getSdkInitialized()) {
            show.run();
        } else {
            map.setOnSdkInitialized(new OnSdkInitialized() {
                @Override
                public void onInitialized() {
                    show.run();
                }

                @Override
                public void onError() {
                    logging.AppLog.logger.logError("The flight map could not be initialized");
                }
            });
        }
    }

    private static String airportName(Airport airport) {
        return airport == null ? "" : airport.getName();
    }

    /**
     * Formats the original time and, when an updated one exists, appends it after " > ", giving
     * "original > updated".
     */
    private static String times(LocalDateTime original, LocalDateTime updated) {
        String text = DateFormatter.formatDateTime(original);
        return updated == null ? text : text + " > " + DateFormatter.formatDateTime(updated);
    }
}
