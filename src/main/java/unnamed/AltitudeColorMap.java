/*
 * Builds one process-wide table from a JSON array of [metres, hex color] pairs and turns an
 * altitude in feet into a packed color. The TreeMap sorts keys in descending order, so the first
 * key not above the converted altitude gives the color.
 */
package unnamed;

import android.graphics.Color;

import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class AltitudeColorMap {
	
	private static AltitudeColorMap instance;
	
	private TreeMap colorsByAltitude = new TreeMap(Collections.reverseOrder());
	
	private AltitudeColorMap(com.google.gson.JsonArray colors) {
		for(int i=0; i < colors.size(); i++) {
			String hexColor =  colors.get(i).getAsJsonArray().get(1).getAsString().toUpperCase(Locale.US);
			// Moves the last two hex digits to the front for Color.parseColor, e.g. FF000080
			// becomes #80FF0000.
			hexColor = "#" + hexColor.substring(6, 8) + hexColor.substring(0, 6);
			colorsByAltitude.put(
					colors.get(i).getAsJsonArray().get(0).getAsInt(), 
					hexColor);
		}
	}
	
	public static AltitudeColorMap getInstance(com.google.gson.JsonArray colors) {
		if (instance == null)
			instance = new AltitudeColorMap(colors);
		return instance;
	}
	
	public final int getColorForAltitude(int altitudeFeet) {
		int altitudeM =  (int)Math.round((double)altitudeFeet * 0.3048d);
		
		Set entries = colorsByAltitude.entrySet();
		Iterator iter = entries.iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry)iter.next();
			if (altitudeM >= (Integer)entry.getKey()) {
				return Color.parseColor(entry.getValue().toString());
			}
		}
		
		// Used when the altitude is below every key or the table is empty.
		return 0x80000000;
	}
}
