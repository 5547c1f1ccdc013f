/*
 * Decides once per process whether the device is a tablet, and whether it has the 720 layout. The
 * answers are stored in default shared preferences, so the layouts are probed only when no stored
 * value exists. Each probe inflates a marker layout and counts any exception as absence.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;

import com.dalbedor.clubtimmisa.R;

public final class TabletDetector {
	private static TabletDetector instance;
	
	public boolean isTablet = false;
	private boolean is720Tablet = false;
	private boolean isSmallTablet = false;
	
	private TabletDetector(Context context)
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		
		boolean detectAgain = false;
		
		// isSmallTablet is set only from stored values, so on the run that detects it stays false.
		if (!pref.contains("isTablet"))
			detectAgain = true;
		else
		{
			isTablet = pref.getBoolean("isTablet", false);
			is720Tablet = pref.getBoolean("is720tablet", false);
			
			if (isTablet && !is720Tablet)
			{
				isSmallTablet = true;
			}
		}
		
		if (detectAgain)
		{			
			isTablet = hasTabletLayout(context);
			is720Tablet = hasTablet720Layout(context);
			
			// Both keys are written together, so the presence of isTablet alone is taken to mean
			// is720tablet is stored too.
			pref.edit().putBoolean("isTablet", isTablet).apply();
			pref.edit().putBoolean("is720tablet", is720Tablet).apply();
		}
		
	}
	
	public static TabletDetector getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new TabletDetector(context);
		}
		return instance;
	}
	
	
	
	private static boolean hasTablet720Layout(Context appContext)
    {
        LayoutInflater inflater = (LayoutInflater)appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try
        {
        	inflater.inflate(R.layout.tablet_dummy_720, null);
        	return true;
        }
        catch (Exception e)
        {
        	return false;
        }
    }
    
    private static boolean hasTabletLayout(Context appContext)
    {
        LayoutInflater inflater = (LayoutInflater)appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try
        {
        	inflater.inflate(R.layout.tablet_dummy, null);
        	return true;
        }
        catch (Exception e)
        {
        	return false;
        }
    }
	
}
