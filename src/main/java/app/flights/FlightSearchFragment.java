/*
 * Embeds the flight map support fragment in a form screen and connects the form's search field and
 * button to it. onViewCreated configures the child map fragment and then subscribes two Rx
 * streams. In the first, a button click or the keyboard's done action reads the field text and
 * starts a flight-number search. In the second, each text change toggles whether the button is
 * enabled. Search results, aircraft visibility and flight selection all come back through one
 * SearchListener. Every call into the map fragment goes through findSupportFragment, so each call
 * is skipped when that fragment is absent.
 */
package app.flights;

import app.binding.FragmentFormBinding;

import com.jakewharton.rxbinding3.view.RxView;

import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.rxkotlin.DisposableKt;

import kotlin.Unit;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalrevio.sdk.FR24SupportFragment;
import com.dalrevio.sdk.callback.OnAircraftVisibleCallback;
import com.dalrevio.sdk.callback.OnFlightSelected;
import com.dalrevio.sdk.callback.OnSdkInitialized;
import com.dalrevio.sdk.callback.OnSearchCallback;
import com.dalrevio.sdk.entity.FR24Flight;
import com.dalrevio.sdk.filters.AirlineFilter;
import com.selrarel.languagecenter.view.LanguageCenterButton;
import com.selrarel.languagecenter.view.LanguageCenterEditText;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.Observable;

import logging.AppLog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import config.AppConfig;

public final class FlightSearchFragment extends HiltFragmentBaseTwo<FragmentFormBinding> {
    /**
     * This single callback object is passed to the search, to flight selection and to showFlight,
     * so every map callback ends up in SearchListener.
     */
    private final SearchListener searchCallback = new SearchListener();

    /**
     * FlightSearchBinder.injectConfig sets this field; getConfig reads it and throws while it is
     * still null.
     */
    public AppConfig config;

    /**
     * These helpers adapt Kotlin Function1 objects to the lambdas that Rx operators accept.
     * testValue unboxes the Boolean result, so a null result would throw NullPointerException.
     */
    private static final boolean testValue(Function1 predicate, Object value) {
        return ((Boolean) predicate.invoke(value)).booleanValue();
    }

    private static final Unit mapValue(Function1 mapper, Object value) {
        return (Unit) mapper.invoke(value);
    }

    private static final void acceptValue(Function1 action, Object value) {
        action.invoke(value);
    }

    private static final void acceptSignal(Function1 action, Object value) {
        action.invoke(value);
    }


    /**
     * Returns null in two cases: when this fragment is not added, and when the container holds
     * something other than the map fragment. Callers treat null as "skip the work".
     */
    private final FR24SupportFragment findSupportFragment() {
        if (isAdded()) {
            // Container of the FR24 map fragment
            Fragment fragment = getChildFragmentManager().findFragmentById(2131362170);
            return fragment instanceof FR24SupportFragment ? (FR24SupportFragment) fragment : null;
        }
        return null;
    }

    /**
     * When the map fragment is absent this only logs. Otherwise the result comes back through
     * searchCallback's onFound or onError.
     */
    private final void performSearch(String str) {
        AppLog.logger.info("Performing search: " + str);
        FR24SupportFragment findSupportFragment = findSupportFragment();
        if (findSupportFragment != null) {
            findSupportFragment.searchFlightNumber(str, this.searchCallback);
        }
    }

    /**
     * Debug mode and the API key are applied on every call. The filter, the selection callback and
     * the map region are applied only after the SDK reports it is initialized; until then, an init
     * listener re-runs this method.
     */
    private final void setupFragment() {
        final FR24SupportFragment findSupportFragment = findSupportFragment();
        if (findSupportFragment != null) {
            AppLog.logger.info("Setting up FR24 fragment. initialized: " + findSupportFragment.getSdkInitialized());
            findSupportFragment.setDebugMode(getConfig().isDebuggable());
            findSupportFragment.setApiKey(getConfig().getSigningHash());
            if (findSupportFragment.getSdkInitialized()) {
                // Restricts the map to the airline code given here; the other filter arguments are
                // passed as null.
                findSupportFragment.setFilter(null, new AirlineFilter("GRL"), null, null);
                findSupportFragment.setOnFlightSelectedCallback(this.searchCallback);
                findSupportFragment.setMapRegion(66.0d, -43.0d, 4.0f, false);
            } else {
                // Retry the setup once the SDK has finished initializing
                findSupportFragment.setOnSdkInitialized(new OnSdkInitialized() {
                    @Override // com.dalrevio.sdk.callback.OnSdkInitialized
                    public void onError() {
                        // A failed init only logs, so the filter, the selection callback and the
                        // region are never applied.
                        AppLog.logger.logError("Error initializing FR24 SDK");
                    }

                    @Override // com.dalrevio.sdk.callback.OnSdkInitialized
                    public void onInitialized() {
                        FlightSearchFragment.this.setupFragment();
                    }
                });
            }
        }
    }

    /**
     * Returns config, or throws UninitializedPropertyAccessException naming "config"; the trailing
     * return null is never reached.
     */
    public final AppConfig getConfig() {
        AppConfig appConfig = this.config;
        if (appConfig != null) {
            return appConfig;
        }
        Intrinsics.throwUninitializedPropertyAccessException("config");
        return null;
    }

    @Override
    protected FragmentFormBinding createBinding(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FragmentFormBinding binding = FragmentFormBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return binding;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        setupFragment();
        CompositeDisposable disposables = getDisposables();
        LanguageCenterButton languageCenterButton = getBinding().flightRadarFilterButton;
        Intrinsics.checkNotNullExpressionValue(languageCenterButton, "flightRadarFilterButton");
        Observable clicks = RxView.clicks(languageCenterButton);
        LanguageCenterEditText languageCenterEditText = getBinding().flightRadarSearchField;
        Intrinsics.checkNotNullExpressionValue(languageCenterEditText, "flightRadarSearchField");
        // The always-true handled predicate makes every editor action on the field both emitted
        // and consumed, not just the done action that passes the filter below.
        Observable editorActions = RxTextView.editorActions(
                languageCenterEditText,
                AlwaysTruePredicate.INSTANCE
        );
        final Function1<Integer, Boolean> isSixPredicate = IsSixPredicate.INSTANCE;
        // Only action code 6 gets through; any other action code is consumed by the field but
        // starts no search.
        Observable filtered = editorActions.filter(value -> testValue(isSixPredicate, value));
        // IgnoreIntConsumer maps each action code to Unit, which matches the Unit events from
        // clicks, so the two streams can be merged.
        final Function1<Integer, Unit> ignoreConsumer = IgnoreIntConsumer.INSTANCE;
        // A search runs on a button click or on the keyboard's done action
        Observable searchTriggers = clicks.mergeWith(
                filtered.map(value -> mapValue(ignoreConsumer, value))
        );
        // Reads the field when the trigger fires instead of using the event value, so a click and
        // a done action both search the current text. A null Editable skips the search.
        final class SearchTextWatcher extends Lambda implements Function1 {
            SearchTextWatcher() { super(1); }

            public final void onSearchClick(Unit unit) {
                String obj;
                Editable text2 = getBinding().flightRadarSearchField.getText();
                if (text2 == null || (obj = text2.toString()) == null) {
                    return;
                }
                performSearch(obj);
            }

            @Override // kotlin.jvm.functions.Function1
            public /* bridge */ /* synthetic */ Object invoke(Object obj) {
                onSearchClick((Unit) obj);
                return Unit.INSTANCE;
            }
        }

        Function1<Unit, ?> searchWatcher = new SearchTextWatcher();
        Disposable searchSubscription = searchTriggers.subscribe(value -> acceptValue(searchWatcher, value));
        Intrinsics.checkNotNullExpressionValue(searchSubscription, "subscribe(...)");
        // The search subscription joins the composite returned by getDisposables(), together with
        // the text-change subscription below.
        DisposableKt.plusAssign(disposables, searchSubscription);

        CompositeDisposable disposables2 = getDisposables();
        LanguageCenterEditText searchField = getBinding().flightRadarSearchField;
        Intrinsics.checkNotNullExpressionValue(searchField, "flightRadarSearchField");
        // textChanges emits the field's current text as soon as it is subscribed, so the button
        // state is set right away and then again on each edit.
        Observable textChanges = RxTextView.textChanges(searchField);
        // The filter button is only enabled while the search field has text
        final class FilterButtonToggle extends Lambda implements Function1 {
            FilterButtonToggle() { super(1); }

            public final void onTextChanged(CharSequence text) {
                View button = getBinding().flightRadarFilterButton;
                Intrinsics.checkNotNull(text);
                // Any non-empty text enables the button; for example, "A" enables it and ""
                // disables it.
                button.setEnabled(text.length() > 0);
            }

            @Override // kotlin.jvm.functions.Function1
            public /* bridge */ /* synthetic */ Object invoke(Object obj) {
                onTextChanged((CharSequence) obj);
                return Unit.INSTANCE;
            }
        }

        Function1<CharSequence, ?> buttonToggle = new FilterButtonToggle();
        Disposable textSubscription = textChanges.subscribe(value -> acceptSignal(buttonToggle, value));
        Intrinsics.checkNotNullExpressionValue(textSubscription, "subscribe(...)");
        DisposableKt.plusAssign(disposables2, textSubscription);
    }

    /**
     * One instance serves three SDK callback interfaces. Each call that reaches the map fragment
     * is skipped when findSupportFragment returns null.
     */
    private final class SearchListener implements OnSearchCallback, OnAircraftVisibleCallback, OnFlightSelected {
        @Override // com.dalrevio.sdk.callback.OnAircraftVisibleCallback
        public void onAircraftVisible() {
            AppLog.logger.info("Aircraft visible");
            FR24SupportFragment supportFragment = FlightSearchFragment.this.findSupportFragment();
            if (supportFragment != null) {
                // Following starts only after the map reports that the aircraft is visible.
                supportFragment.setFollowFlight(true);
            }
        }

        @Override // com.dalrevio.sdk.callback.OnSearchCallback
        public void onError(String query) {
            Intrinsics.checkNotNullParameter(query, "query");
            // A failed search only logs the query.
            AppLog.logger.logError("Error in flights search: " + query);
        }

        @Override // com.dalrevio.sdk.callback.OnFlightSelected
        public void onFlightDeselected() {
            AppLog.logger.info("Flight deselected");
            FR24SupportFragment supportFragment = FlightSearchFragment.this.findSupportFragment();
            if (supportFragment != null) {
                // Deselecting a flight turns following off again.
                supportFragment.setFollowFlight(false);
            }
        }

        @Override // com.dalrevio.sdk.callback.OnFlightSelected
        public void onFlightSelected(FR24Flight flight) {
            Intrinsics.checkNotNullParameter(flight, "flight");
            AppLog.logger.info("Flight selected:\n" + flight);
            // Selecting a flight hides the keyboard that stays open after typing the search.
            FlightSearchFragment.this.hideKeyboard();
        }

        @Override // com.dalrevio.sdk.callback.OnSearchCallback
        public void onFound(String query) {
            Intrinsics.checkNotNullParameter(query, "query");
            AppLog.logger.info("Found: " + query);
            FR24SupportFragment supportFragment = FlightSearchFragment.this.findSupportFragment();
            if (supportFragment != null) {
                // Passes this listener as the callback, so the visibility notification comes back
                // to onAircraftVisible, which turns following on.
                supportFragment.showFlight(query, this);
            }
        }
    }
}
