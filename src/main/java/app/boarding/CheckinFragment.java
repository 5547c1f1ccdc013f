/*
 * Shows a check-in screen whose text comes from the "message" argument. When the last name,
 * customer identification and pnr arguments are all present, each click on the primary button
 * opens the boarding pass screen. A click flows from the button's click stream to a callback, then
 * to navigateToBoardingPass, which hands a NavigateAction to onContainer. That action adds
 * BoardingPassFragment, and its nested ExtrasBuilder fills in the new screen's arguments and
 * reveal origin. The click subscription joins the base class's shared disposables, and every
 * toolbar and menu callback delegates to the listener's default implementations.
 */
package app.boarding;

import app.binding.ButtonTextBinding;
import app.boardingpass.BoardingPassFragment;
import app.extensions.ClickUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.dalbedor.clubtimmisa.app.widget.toolbar.Toolbar;
import com.selrarel.languagecenter.view.LanguageCenterButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CheckinFragment extends BaseCheckinFragment<ButtonTextBinding> implements MainActivity.NavigationListener {
    public static final Companion Companion = new Companion(null);

    /**
     * Function run against the fragment container. It keeps the four values captured at click time
     * and, when invoked, adds BoardingPassFragment with an ExtrasBuilder that carries the same
     * values.
     */
    private static final class NavigateAction extends Lambda implements Function1 {
        private View view;
        private String lastName;
        private String pnr;
        private String passengerIdentifier;

        /**
         * Fills the add transition: it writes the three strings as arguments under "last_name",
         * "passenger_identifier" and "pnr", and sets the clicked view as the reveal origin.
         */
        private static final class ExtrasBuilder extends Lambda implements Function1 {
            private View view;
            private String lastName;
            private String pnr;
            private String passengerIdentifier;

            ExtrasBuilder(String lastName, String passengerIdentifier, String pnr, View view) {
                super(1);
                this.lastName = lastName;
                this.passengerIdentifier = passengerIdentifier;
                this.pnr = pnr;
                this.view = view;
            }

            public final void handle(FragmentContainer.AddTransition addTransition) {
                // Throws before any argument is written if the transition passed in is null.
                Intrinsics.checkNotNullParameter(addTransition, "$this$add");
                addTransition.putString("last_name", this.lastName);
                addTransition.putString("passenger_identifier", this.passengerIdentifier);
                addTransition.putString("pnr", this.pnr);
                addTransition.setRevealOriginView(this.view);
            }

            @Override
            public Object invoke(Object p1) {
                this.handle((FragmentContainer.AddTransition) p1);
                return Unit.INSTANCE;
            }
        }

        NavigateAction(String lastName, String passengerIdentifier, String pnr, View view) {
            super(1);
            this.lastName = lastName;
            this.passengerIdentifier = passengerIdentifier;
            this.pnr = pnr;
            this.view = view;
        }

        /**
         * Names the target screen class and passes the extras builder rather than finished
         * arguments, so the values are written only when the container runs the builder.
         */
        public final void handle(FragmentContainer fragmentContainer) {
            Intrinsics.checkNotNullParameter(fragmentContainer, "$this$transition");
            fragmentContainer.add(BoardingPassFragment.class, new ExtrasBuilder(this.lastName, this.passengerIdentifier, this.pnr, this.view));
        }

        @Override
        public Object invoke(Object p1) {
            this.handle((FragmentContainer) p1);
            return Unit.INSTANCE;
        }
    }

    /**
     * Holds no members; the marker constructor only forwards to the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public CheckinFragment() {
    }

    /**
     * Builds the navigation as a value and passes it to onContainer; nothing navigates until that
     * action is invoked with a container.
     */
    private final void navigateToBoardingPass(String lastName, String passengerIdentifier, String pnr,
                                              View view) {
        onContainer(new NavigateAction(lastName, passengerIdentifier, pnr, view));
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
    protected ButtonTextBinding createBinding(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ButtonTextBinding inflate = ButtonTextBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }

    @Override
    public void onMenuItemClick(int itemId, View view) {
        MainActivity.NavigationListener.DefaultImpls.onMenuItemClick(this, itemId, view);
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
        // With no arguments the layout keeps its default text and the button gets no click
        // handling.
        Bundle args = getArguments();
        if (args != null) {
            String message = args.getString("message");
            if (message != null) {
                getBinding().textView.setText(message);
            }
            // Read under "customer_identification" but forwarded to the boarding pass screen under
            // "passenger_identifier".
            String lastName = args.getString("last_name");
            String customerIdentification = args.getString("customer_identification");
            String pnr = args.getString("pnr");
            // If any of the three values is missing, no subscription is made, so clicking the
            // button does nothing here.
            if (lastName != null && customerIdentification != null && pnr != null) {

                io.reactivex.disposables.CompositeDisposable disposables = getDisposables();
                LanguageCenterButton languageCenterButton = getBinding().primaryButton;
                Intrinsics.checkNotNullExpressionValue(languageCenterButton, "checkinAvailableButtonCheckin");
                // Kotlin default-argument call (mask 1, no marker)
                io.reactivex.Observable clicks = ClickUtils.clicks(languageCenterButton, 0L, 1, null);

                // Captures the three locals and fetches the button again from the binding on each
                // click, so the reveal origin is the button view current at that moment.
                Function1<Unit, Unit> handleCheckinClick =
                        new Function1<Unit, Unit>() {
                            @Override
                            public Unit invoke(Unit unit) {
                                CheckinFragment checkinFragment = CheckinFragment.this;
                                String lastName1 = lastName;
                                Intrinsics.checkNotNullExpressionValue(lastName1, "$lastName");
                                String customerIdentification1 = customerIdentification;
                                Intrinsics.checkNotNullExpressionValue(customerIdentification1, "$customerIdentification");
                                String pnr1 = pnr;
                                Intrinsics.checkNotNullExpressionValue(pnr1, "$pnr");
                                LanguageCenterButton languageCenterButton =
                                        getBinding().primaryButton;
                                Intrinsics.checkNotNullExpressionValue(languageCenterButton,
                                        "checkinAvailableButtonCheckin");
                                checkinFragment.navigateToBoardingPass(lastName1,
                                        customerIdentification1, pnr1, languageCenterButton);
                                return Unit.INSTANCE;
                            }
                        };
                // Every click emitted is passed to the callback; no error handler is supplied, so
                // an error in the stream goes to RxJava's global error handler.
                io.reactivex.disposables.Disposable disposable = clicks.subscribe((value) -> {
                    handleCheckinClick.invoke((Unit) value);
                });
                Intrinsics.checkNotNullExpressionValue(disposable, "subscribe(...)");
                // Adding the subscription to the shared disposables ties its disposal to whenever
                // the base class clears them.
                io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, disposable);
            }
        }
    }

    @Override
    public void bindToolbar(Toolbar toolbar) {
        MainActivity.NavigationListener.DefaultImpls.bindToolbar(this, toolbar);
    }
}
