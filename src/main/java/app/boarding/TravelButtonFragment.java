/*
 * Shows an image-and-text card whose button, when clicked, raises menu item 8 through the
 * fragment's own onMenuItemClick. Every toolbar and navigation callback passes straight through to
 * the NavigationListener defaults. Injection comes from BaseTravelButtonFragment, which hands this
 * instance to a TravelFragmentListener on first attach. The binding comes from createBinding, and
 * the button is wired in onViewCreated after the base setup.
 */
package app.boarding;

import kotlin.Unit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.binding.ImageTextCardBinding;
import app.extensions.ClickUtils;

import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.widget.toolbar.Toolbar;
import com.selrarel.languagecenter.view.LanguageCenterButton;

public final class TravelButtonFragment extends BaseTravelButtonFragment<ImageTextCardBinding> implements MainActivity.NavigationListener {

    /**
     * Throws if the handler is null, then forwards each click value to it unchanged.
     */
    private static final void invokeHandler(kotlin.jvm.functions.Function1 handler, Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(handler, "$tmp0");
        handler.invoke(obj);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ImageTextCardBinding binding = getBinding();
        io.reactivex.disposables.CompositeDisposable disposables = getDisposables();
        LanguageCenterButton languageCenterButton = binding.button;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(languageCenterButton, "addTravelButtonAddTravel");
        // Emits a Unit for each click on the card's button.
        io.reactivex.Observable clicks = ClickUtils.clicks(languageCenterButton, 0L, 1, null);
        class AddTravelClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            AddTravelClickHandler() {
                super(1);
            }

            public final void handle(Unit unit) {
                // Reads the button from the captured binding at click time and checks it is
                // non-null before passing it on.
                LanguageCenterButton button = binding.button;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(button, "addTravelButtonAddTravel");
                // Routes the click through the menu-click path with item id 8 and the button as
                // the view, so the NavigationListener default handles it.
                TravelButtonFragment.this.onMenuItemClick(8, button);
            }

            @Override
            public Object invoke(Object obj) {
                handle((Unit) obj);
                return Unit.INSTANCE;
            }
        }
        kotlin.jvm.functions.Function1 handler = new AddTravelClickHandler();
        // The lambda adapts the Kotlin function to an Rx consumer for the click stream.
        io.reactivex.disposables.Disposable subscription = clicks.subscribe(obj -> invokeHandler(handler, obj));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(subscription, "subscribe(...)");
        // Adding to getDisposables ties the click subscription's disposal to that collection
        // rather than leaving it open.
        io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);
    }

    @Override
    protected ImageTextCardBinding createBinding(LayoutInflater layoutInflater) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflates the card binding with no parent view; the result is checked non-null before it
        // is returned.
        ImageTextCardBinding inflate = ImageTextCardBinding.inflate(layoutInflater);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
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
        // Also called from the button's click handler, so changing this delegation changes what
        // that button does.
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
}
