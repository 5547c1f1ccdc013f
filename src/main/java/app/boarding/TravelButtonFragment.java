package app.boarding;

import X4.s_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.binding.ImageTextCardBinding;
import app.extensions.ClickUtils;

import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.widget.toolbar.Toolbar;
import com.selrarel.languagecenter.view.LanguageCenterButton;

/**
 * Card with an add-travel button; through its base it is handed once to a TravelFragmentListener.
 */
public final class TravelButtonFragment extends BaseTravelButtonFragment<ImageTextCardBinding> implements MainActivity.NavigationListener {

    private static final void invokeHandler(k5.l_2 handler, Object obj) {
        l5.l_2.f(handler, "$tmp0");
        handler.invoke(obj);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        l5.l_2.f(view, "view");
        super.onViewCreated(view, bundle);
        // The binding is read once here; each click reads the button from this same binding.
        ImageTextCardBinding binding = getBinding();
        w4.a_2 disposables = getDisposables();
        LanguageCenterButton languageCenterButton = binding.addTravelButtonAddTravel;
        l5.l_2.e(languageCenterButton, "addTravelButtonAddTravel");
        s4.p_2 clicks = ClickUtils.clicks(languageCenterButton, 0L, 1, null);
        class AddTravelClickHandler extends l5.m_2 implements k5.l_2 {
            AddTravelClickHandler() {
                super(1);
            }

            public final void handle(s_2 unit) {
                LanguageCenterButton button = binding.addTravelButtonAddTravel;
                l5.l_2.e(button, "addTravelButtonAddTravel");
                // A click is routed through onMenuItemClick with item 8 and the button, the same
                // path a menu item takes.
                TravelButtonFragment.this.onMenuItemClick(8, button);
            }

            @Override
            public Object invoke(Object obj) {
                handle((s_2) obj);
                return s_2.a;
            }
        }
        k5.l_2 handler = new AddTravelClickHandler();
        w4.b_2 subscription = clicks.V(obj -> invokeHandler(handler, obj));
        l5.l_2.e(subscription, "subscribe(...)");
        // Kept with the fragment's disposables rather than held in a field.
        Q4.a_2.a(disposables, subscription);
    }

    @Override
    protected ImageTextCardBinding createBinding(LayoutInflater layoutInflater) {
        l5.l_2.f(layoutInflater, "inflater");
        ImageTextCardBinding inflate = ImageTextCardBinding.inflate(layoutInflater);
        l5.l_2.e(inflate, "inflate(...)");
        return inflate;
    }

    /**
     * Navigation callbacks delegate to the NavigationListener defaults; override one here to
     * change only that behaviour.
     */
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
}
