/*
 * Two hooks for a settings load, one without data and one receiving the loaded settings.
 */
package unnamed;

import com.dalrevio.sdk.internal.entity.MobileSettingsData;

public interface MobileSettingsCallback {
	
	public void onStart();
	public void onSettingsLoaded(MobileSettingsData settingsData);
	
}
