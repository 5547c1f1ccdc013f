/*
 * Serves as the child fragment that FrontPageFragment shows for the PostTravel check-in state,
 * with a view binding inflated from TextAndIconRowBinding. Each MainActivity.NavigationListener
 * callback here passes this fragment to that interface's DefaultImpls and adds nothing of its own,
 * so navigation, menu clicks, long presses and toolbar handling keep the shared default behaviour.
 * All other behaviour comes from BasePostTravelFragment, which drives the binding created in
 * createBinding.
 */
package app.boarding;

import android.view.LayoutInflater;
import android.view.View;

import app.binding.TextAndIconRowBinding;

import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.widget.toolbar.Toolbar;

public final class PostTravelFragment extends BasePostTravelFragment<TextAndIconRowBinding> implements MainActivity.NavigationListener {
    @Override
    protected TextAndIconRowBinding createBinding(LayoutInflater inflater) {
        TextAndIconRowBinding binding = TextAndIconRowBinding.inflate(inflater);
        return binding;
    }

    @Override
    public void onNavigationClick(View view) {
        MainActivity.NavigationListener.DefaultImpls.onNavigationClick(this, view);
    }

    @Override
    public void onMenuItemClick(int id, View view) {
        MainActivity.NavigationListener.DefaultImpls.onMenuItemClick(this, id, view);
    }

    @Override
    public boolean onMenuItemLongPress(int id, View view) {
        return MainActivity.NavigationListener.DefaultImpls.onMenuItemLongPress(this, id, view);
    }

    @Override
    public void bindToolbar(Toolbar toolbar) {
        MainActivity.NavigationListener.DefaultImpls.bindToolbar(this, toolbar);
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        MainActivity.NavigationListener.DefaultImpls.setupToolbar(this, toolbar);
    }

    @Override
    public void onToolbarAction(View view) {
        MainActivity.NavigationListener.DefaultImpls.onToolbarAction(this, view);
    }

}
