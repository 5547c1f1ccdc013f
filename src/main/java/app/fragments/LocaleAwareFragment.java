/*
 * Applies the app's forced locale, when one is configured, to the context a fragment attaches with
 * and again after configuration changes. Lookup failures are logged and the fragment continues
 * with the unchanged context.
 */
package app.fragments;

import app.theme.LocaleWrapper;
import log.Logger;

import android.content.Context;
import android.content.res.Configuration;

import androidx.fragment.app.Fragment;

import com.tornemex.adr.AdrApp;

import java.util.Locale;

public class LocaleAwareFragment extends Fragment {

	@Override
	public void onAttach(Context context) {
		try {
			Locale previousLocale = AdrApp.SingletonManager.getInstance().getSetup().getForcedLocale();
			if (previousLocale != null) {
				// The wrapped context, not the original one, is what super.onAttach receives.
				context = LocaleWrapper.wrap(context, previousLocale);
			}
		} catch (Exception e) {
			// Any exception, including a missing singleton or setup, falls through to attaching
			// with the original context.
			Logger.error("ADRAbstractFragment", "Trying to set 'forced locale' (onAttach).." + e.getMessage());
		}
		super.onAttach(context);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Locale previousLocale = null;
		try {
			previousLocale = AdrApp.SingletonManager.getInstance().getSetup().getForcedLocale();
		} catch (Exception e) {
			Logger.error("ADRAbstractFragment", "Trying to set 'forced locale' (onConfigurationChanged).." + e.getMessage());
		}
		// Runs whether or not the locale lookup succeeded, and runs before the locale is
		// reapplied.
		super.onConfigurationChanged(newConfig);
		if (previousLocale != null) {
			LocaleWrapper.wrap(getContext(), previousLocale);
		}
	}
}
