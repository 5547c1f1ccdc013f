/*
 * Writes info and debug messages to the Android log under one tag, only while enabled is true.
 */
package unnamed;

import android.util.Log;

public abstract class DebugLog {
	static boolean enabled = false;
	
	public static void info(String message) {
		if (enabled) 
			Log.i("fr24sdk", message);
	}
	
	public static void debug(String message) {
		if (enabled) {
			if (message == null)
				message = "";
			Log.d("fr24sdk", message);
		}
	}
}
