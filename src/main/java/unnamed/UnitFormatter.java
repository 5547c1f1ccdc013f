/*
 * Picks conversion factors and labels once from the speed and altitude unit settings. It formats
 * values given in knots and feet as rounded strings with a unit label. Distance is fixed to
 * nautical miles and temperature to Celsius whatever the settings; only altitude and speed
 * formatting are exposed.
 */
package unnamed;

import com.dalrevio.sdk.FR24SettingsAltitudeUnit;
import com.dalrevio.sdk.FR24SettingsSpeedUnit;

//provides uniform formatting according to the unit settings
public final class UnitFormatter {
	
	private double speedFactor = 1.0f;
	private String speedLabel = "kts";
	private double altitudeFactor = 1.0f;
	private String altitudeLabel = "ft";
	private double distanceFactor = 1.0f;
	private String distanceLabel = "km";
	private String temperatureLabel = "C";
	private double verticalSpeedFactor = 1.0d;
	private String verticalSpeedLabel = "fpm";
	
	public UnitFormatter(FR24SettingsSpeedUnit sunit, FR24SettingsAltitudeUnit aunit)
	{
		
		if (sunit == FR24SettingsSpeedUnit.KNOTS)
		{
			speedFactor = 1.0d;
			speedLabel = "kts";
		}
		else if (sunit == FR24SettingsSpeedUnit.KPH)
		{
			// Per knot, e.g. 250 kts prints as 463 km/h, or 288 mph with the factor below.
			speedFactor = 1.852d;
			speedLabel = "km/h";
		}
		else if (sunit == FR24SettingsSpeedUnit.MPH)
		{
			speedFactor = 1.15077945d;
			speedLabel = "mph";
		}
		
		// always NM
		distanceFactor = 0.5399568034557235d;
		distanceLabel = "NM";
		
		if (aunit == FR24SettingsAltitudeUnit.FEET)
		{
			altitudeLabel = "ft";
			altitudeFactor = 1.0d;
			verticalSpeedFactor = 1.0d;
			verticalSpeedLabel = "fpm";
		}
		else if (aunit == FR24SettingsAltitudeUnit.METERS)
		{
			altitudeLabel = "m";
			altitudeFactor = 0.3048d;
			verticalSpeedLabel = "m/s";
			// 0.3048 m divided by 60 s turns feet per minute into metres per second.
			verticalSpeedFactor = 0.00508d;
		}
		
		// always celsius
		temperatureLabel = "C";
	}
	
	public final String formatAltitude(int value) {
		double newValue = (double)value * altitudeFactor;
		// E.g. 35000 ft in metres is 10668, printed as 10,668 m with US grouping.
		newValue = Math.round(newValue);
		
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance(java.util.Locale.US);
		nf.setGroupingUsed(true);
		
		return nf.format(newValue) + " " + altitudeLabel;
	}
	
	public final String formatSpeed(int value) {
		double newValue = (double)value * speedFactor;
		
		return Math.round(newValue) + " " + speedLabel;
	}
}
