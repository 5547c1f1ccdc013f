/*
 * Formats a seconds count as a zero-padded HH:mm clock value and reads the current Unix time in
 * seconds.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public abstract class TimeUtils {
	
	public static String formatHoursMinutes(long value) {
        // Hours wrap at 24, e.g. 90061 seconds is 25 h 1 min, printed as 01:01.
        long mi = (value / 60) % 60; 
        long hr = (value / (60 * 60)) % 24;
        return String.format(java.util.Locale.US, "%02d:%02d", hr, mi);        
	}
	
	/** The name FlightMapView uses for formatHoursMinutes. */
	public static String formatDuration(long value) {
		return formatHoursMinutes(value);
	}

	public static int nowUtcSeconds() {
		Calendar cal = Calendar.getInstance();
		TimeZone utc = TimeZone.getTimeZone("UTC");
		cal.setTimeZone(utc);

		Date now = cal.getTime();
		return (int)(now.getTime() / 1000);
	}
}
