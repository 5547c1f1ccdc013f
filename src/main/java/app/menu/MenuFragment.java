package app.menu;

import analytics.Screen;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.binding.MenuScreenBinding;
import app.extensions.StringResources;

import auth.AuthRepository;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.widget.MenuWidget;

import config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import logging.AppLog;

/**
 * The side menu MainActivity opens from the toolbar's menu button: one entry per main screen
 * (ids, titles and fallbacks from the menu_screen_* arrays), routed by MainActivity, and "log
 * out", which this screen does itself through the auth repository (MainActivity then returns to
 * the login screen on DID_LOG_OUT).
 */
public final class MenuFragment extends HiltBindingFragment<MenuScreenBinding> implements MainActivity.NavigationListener {
    /** The log-out entry; every other id is a MainActivity.MENU_* screen. */
    public static final int MENU_LOGOUT = 10;

    public AppConfig configuration;
    public AuthRepository router;

    @Override
    protected MenuScreenBinding createBinding(LayoutInflater inflater) {
        return MenuScreenBinding.inflate(inflater);
    }

    @Override
    protected Screen getScreenTracker() {
        return Screen.Menu;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Resources resources = getResources();
        // The three arrays are read by the same index.
        int[] ids = resources.getIntArray(R.array.menu_screen_ids);
        String[] keys = resources.getStringArray(R.array.menu_screen_title_keys);
        String[] fallbacks = resources.getStringArray(R.array.menu_screen_title_fallbacks);
        List<MenuWidget.MenuItem> items = new ArrayList<>(ids.length + 1);
        for (int index = 0; index < ids.length; index++) {
            if (ids[index] == MENU_LOGOUT) {
                items.add(new MenuWidget.SeparatorItem(resources.getColor(R.color.menu_separator, null)));
            }
            String title = StringResources.getString(keys[index], fallbacks[index]);
            items.add(new MenuWidget.OptionItem(ids[index], title, null, null, null, 0.0F, false, 116, null));
        }
        MenuWidget menuWidget = getBinding().menuWidget;
        menuWidget.setup(items);
        attachMenuWidget(menuWidget);
    }

    @Override
    public void onMenuItemClick(int id, View view) {
        if (id == MENU_LOGOUT) {
            getDisposables().add(router.logout().subscribe(
                    () -> AppLog.logger.debug("Logged out from the menu"),
                    error -> AppLog.logger.error(error, "Log out failed")));
            return;
        }
        MainActivity.NavigationListener.DefaultImpls.onMenuItemClick(this, id, view);
    }
}
