/*
 * Shows a countdown to a scheduled departure that is stored in the fragment's arguments under
 * "scheduled_departure". The footer text refreshes right after the view is created and then once a
 * minute. A pending check-in state writes its departure time into the arguments and refreshes at
 * once, so the timer and state updates read the same stored value. The config and scheduler fields
 * must be injected before the view is created, because their getters throw while those fields are
 * null.
 */
package app.boarding;

import app.binding.TextRowsBinding;
import app.extensions.StringResources;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.widget.toolbar.Toolbar;
import com.dalbedor.clubtimmisa.model.checkin.CheckinState;

import config.AppConfig;

import scheduler.SchedulerProvider;

import java.io.Serializable;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DepartureCountdownFragment extends BaseDepartureCountdownFragment<TextRowsBinding> implements MainActivity.NavigationListener, CheckinStateListener {
    public static final Companion Companion = new Companion(null);
    public AppConfig config;
    public SchedulerProvider schedulers;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public DepartureCountdownFragment() {
    }

    /**
     * Returns null when there are no arguments or the stored value is not a DateTime. API 33 and
     * above use the typed getSerializable; older releases use the untyped form with an instanceof
     * check.
     */
    private final DateTime getScheduledDeparture() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (Build.VERSION.SDK_INT >= 33) {
                return bundle.getSerializable("scheduled_departure", DateTime.class);
            }
            Serializable value = bundle.getSerializable("scheduled_departure");
            return value instanceof DateTime ? (DateTime) value : null;
        }

        return null;
    }

    private final void updateCountdownText() {
        DateTime departure = getScheduledDeparture();

        if (departure != null) {
            // Counts whole minutes from now and becomes negative once the departure has passed.
            Minutes minutes = Minutes.minutesBetween(DateTime.now(), departure);
            // Subtracts the configured maximum cache minutes; for example, a departure 200 minutes
            // away with 20 configured gives 180.
            int totalDeltaMinutes = minutes.getMinutes() - getConfig().getMaxCacheMinutes();

            String text;

            // Any value under 60, including negative ones, shows fixed text resolved from the
            // first resource pair.
            if (totalDeltaMinutes < 60) {
                text = StringResources.resolveText(2131755355, 2131755354);
            } else {
                String format = StringResources.resolveText(2131755353, 2131755352);
                // Converts to hours with an extra hour added: 180 gives 180/60+1 = 4, 150 gives
                // 2+1 = 3, and 119 gives 1+1 = 2.
                Object[] objArray = new Object[]{Integer.valueOf(totalDeltaMinutes / 60 + 1)};
                // Formats with the default locale; copyOf only yields the same one-element array.
                text = String.format(format, Arrays.copyOf(objArray, 1));
                Intrinsics.checkNotNullExpressionValue(text, "format(...)");

            }

            // Reached only when a departure is stored; otherwise the footer is left unchanged.
            getBinding().footerView.setText(text);
        }
    }

    @Override
    public final void onCheckinStateChanged(CheckinState checkinState) {
        Intrinsics.checkNotNullParameter(checkinState, "checkinState");

        // All other check-in states are ignored.
        if (checkinState instanceof CheckinState.CheckinPending) {
            Bundle bundle = getArguments();
            // Without arguments the new time cannot be stored, so the refresh below finds no
            // departure and leaves the text as it was.
            if (bundle != null) {
                bundle.putSerializable("scheduled_departure", ((CheckinState.CheckinPending) checkinState).getScheduledDeparture());
            }
            updateCountdownText();
        }
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        MainActivity.NavigationListener.DefaultImpls.setupToolbar(this, toolbar);
    }

    @Override
    public boolean onMenuItemLongPress(int itemId, View view) {
        return MainActivity.NavigationListener.DefaultImpls.onMenuItemLongPress(this, itemId, view);
    }

    @Override
    public void onMenuItemClick(int itemId, View view) {
        MainActivity.NavigationListener.DefaultImpls.onMenuItemClick(this, itemId, view);
    }

    @Override
    protected TextRowsBinding createBinding(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        TextRowsBinding inflate = TextRowsBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }

    @Override
    public void onNavigationClick(View view) {
        MainActivity.NavigationListener.DefaultImpls.onNavigationClick(this, view);
    }

    @Override
    public void onToolbarAction(View view) {
        MainActivity.NavigationListener.DefaultImpls.onToolbarAction(this, view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        io.reactivex.disposables.CompositeDisposable disposables = getDisposables();

        // ticks immediately, then once per minute
        io.reactivex.Observable ticks = io.reactivex.Observable.interval(0L, 1L, TimeUnit.MINUTES)
                .observeOn(getSchedulers().mainThread());

        Function1 updateCountdown = (Function1<Long, Unit>) new Function1<Long, Unit>() {
            @Override
            public Unit invoke(Long tick) {
                updateCountdownText();
                return Unit.INSTANCE;
            }
        };

        // Each tick only triggers a refresh; no error handler is supplied, so stream errors go to
        // RxJava's global error handler.
        io.reactivex.disposables.Disposable disposable = ticks.subscribe((value) -> {
            updateCountdown.invoke(value);
        });
        Intrinsics.checkNotNullExpressionValue(disposable, "subscribe(...)");
        // Joins the base class's disposables, so the minute timer stops whenever those are
        // disposed.
        io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, disposable);
    }

    @Override
    public void bindToolbar(Toolbar toolbar) {
        MainActivity.NavigationListener.DefaultImpls.bindToolbar(this, toolbar);
    }

    /**
     * Throws UninitializedPropertyAccessException if config was never injected, so the null return
     * is never reached.
     */
    public final AppConfig getConfig() {
        AppConfig appConfig = this.config;
        if (appConfig != null) {
            return appConfig;
        }
        Intrinsics.throwUninitializedPropertyAccessException("config");
        return null;
    }

    public final SchedulerProvider getSchedulers() {
        SchedulerProvider schedulerProvider = this.schedulers;
        if (schedulerProvider != null) {
            return schedulerProvider;
        }
        Intrinsics.throwUninitializedPropertyAccessException("schedulers");
        return null;
    }
}
