/*
 * Shows one CheckinBoardingPassGroup in a boarding pass view and starts a barcode transition
 * whenever that view emits a BarcodeModel. The group is read from saved state, or else from the
 * arguments, both under the "boarding_pass" key, and is written back under that key. A
 * BoardingPass check-in state replaces it. setBoardingPassGroup is the single point that both
 * stores the group and pushes it into the binding. Every toolbar and navigation callback forwards
 * to the NavigationListener defaults.
 */
package app.boarding;

import kotlin.Unit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.os.BundleCompat;

import app.barcode.BarcodeModel;
import app.binding.BoardingPassBinding;
import app.barcode.TransitionHost;

import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.widget.toolbar.Toolbar;
import com.dalbedor.clubtimmisa.model.checkin.CheckinBoardingPassGroup;
import com.dalbedor.clubtimmisa.model.checkin.CheckinState;

public final class CheckinBoardingPassFragment extends BaseHiltFragment<BoardingPassBinding> implements MainActivity.NavigationListener, CheckinStateListener, TransitionHost {
    public static final Companion Companion = new Companion(null);
    /**
     * Null until onViewCreated; this is the value written to saved state, so it tracks whatever
     * was last set.
     */
    private CheckinBoardingPassGroup boardingPassGroup;

    @Override
    protected BoardingPassBinding createBinding(LayoutInflater layoutInflater) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        BoardingPassBinding inflate = BoardingPassBinding.inflate(layoutInflater);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }

    /**
     * A null group is stored but not bound, so the view keeps its old content and
     * onSaveInstanceState then saves nothing.
     */
    private final void setBoardingPassGroup(CheckinBoardingPassGroup checkinBoardingPassGroup) {
        this.boardingPassGroup = checkinBoardingPassGroup;
        if (checkinBoardingPassGroup != null) {
            withBinding(new BindBoardingPassAction(checkinBoardingPassGroup));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        CheckinBoardingPassGroup savedGroup = null;
        // Saved state wins over arguments, so a group replaced by a state change survives
        // recreation instead of reverting to the argument.
        if (bundle != null) {
            savedGroup = (CheckinBoardingPassGroup) BundleCompat.getParcelable(bundle, "boarding_pass", CheckinBoardingPassGroup.class);
        }
        CheckinBoardingPassGroup group = savedGroup;
        if (group == null) {
            Bundle arguments = getArguments();
            group = arguments != null ? (CheckinBoardingPassGroup) BundleCompat.getParcelable(arguments, "boarding_pass", CheckinBoardingPassGroup.class) : null;
            if (group == null) {
                // Thrown when neither saved state nor arguments hold a group under
                // "boarding_pass", for example when the fragment is created without arguments.
                throw new IllegalArgumentException("Boarding pass not found");
            }
        }
        setBoardingPassGroup(group);
        io.reactivex.disposables.CompositeDisposable disposables = getDisposables();
        // ofType drops every view event that is not a BarcodeModel.
        io.reactivex.Observable barcodeEvents = ((BoardingPassBinding) getBinding()).boardingPass.events().ofType(BarcodeModel.class);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(barcodeEvents, "ofType(R::class.java)");
        class BarcodeModelHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            BarcodeModelHandler() {
                super(1);
            }

            public final void handle(BarcodeModel barcodeModel) {
                CheckinBoardingPassFragment.this.onLinkClicked(barcodeModel.getView(), barcodeModel.getTransitionName());
            }

            @Override
            public Object invoke(Object obj) {
                handle((BarcodeModel) obj);
                return Unit.INSTANCE;
            }
        }
        kotlin.jvm.functions.Function1 handler = new BarcodeModelHandler();
        // The lambda adapts the Kotlin function to an Rx consumer; the subscription joins
        // getDisposables so its disposal follows that collection.
        io.reactivex.disposables.Disposable subscribe = barcodeEvents.subscribe(obj -> invokeHandler(handler, obj));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(subscribe, "subscribe(...)");
        io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscribe);
    }

    /**
     * Throws if the handler is null, then forwards each emitted item to it unchanged.
     */
    private static final void invokeHandler(kotlin.jvm.functions.Function1 handler, Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(handler, "$tmp0");
        handler.invoke(obj);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "outState");
        CheckinBoardingPassGroup checkinBoardingPassGroup = this.boardingPassGroup;
        // Skipped when null, so the next onViewCreated falls back to the arguments.
        if (checkinBoardingPassGroup != null) {
            bundle.putParcelable("boarding_pass", checkinBoardingPassGroup);
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onCheckinStateChanged(CheckinState checkinState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(checkinState, "checkinState");
        // Any other check-in state leaves the current group as it is.
        if (checkinState instanceof CheckinState.BoardingPass) {
            setBoardingPassGroup(((CheckinState.BoardingPass) checkinState).getBoardingPasses());
        }
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        MainActivity.NavigationListener.DefaultImpls.setupToolbar(this, toolbar);
    }

    @Override
    public void bindToolbar(Toolbar toolbar) {
        MainActivity.NavigationListener.DefaultImpls.bindToolbar(this, toolbar);
    }

    @Override
    public void onNavigationClick(View view) {
        MainActivity.NavigationListener.DefaultImpls.onNavigationClick(this, view);
    }

    @Override
    public void onMenuItemClick(int i, View view) {
        MainActivity.NavigationListener.DefaultImpls.onMenuItemClick(this, i, view);
    }

    @Override
    public boolean onMenuItemLongPress(int i, View view) {
        return MainActivity.NavigationListener.DefaultImpls.onMenuItemLongPress(this, i, view);
    }

    @Override
    public void onToolbarAction(View view) {
        MainActivity.NavigationListener.DefaultImpls.onToolbarAction(this, view);
    }

    public void onLinkClicked(View view, String str) {
        // str is the transition name taken from the clicked BarcodeModel.
        TransitionHost.TransitionHelper.startBarcodeTransition(this, view, str);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
