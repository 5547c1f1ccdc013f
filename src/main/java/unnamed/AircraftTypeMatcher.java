/*
 * Maps a free-text aircraft type to a type code using a table read from an asset file.
 * loadAssignments must run first: for each line it stores the text before the first colon as the
 * key and the second colon-separated field, split on comma-space, as that key's aliases.
 * findTypeCode then scans every alias list for an exact match on the upper-cased input and returns
 * the owning key. An empty or unmatched input returns B738.
 */
package unnamed;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class AircraftTypeMatcher {
	
	private static AircraftTypeMatcher instance;
	
	private static HashMap typeAssignments = new HashMap();
	
	private AircraftTypeMatcher()
	{
	}
	
	public static AircraftTypeMatcher getInstance() {
		if (instance == null)
			instance = new AircraftTypeMatcher();
		return instance;
	}
	
	public static String findTypeCode(String atype) {
		if (atype.length() == 0)
			return "B738";
		
		Set entries = typeAssignments.entrySet();
		Iterator iter = entries.iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry)iter.next();
			String[] val = (String[])entry.getValue();
			for(int i = 0; i < val.length; i++) {
				// Only the input is upper-cased, so an alias stored in lower case in the file can
				// never match.
				if (val[i].equals(atype.toUpperCase())) {
					return (String)entry.getKey();
				}
			}
		}
		return "B738";
	}
	
	static void loadAssignments(Resources res) {
		try {
			InputStream is = res.getAssets().open("new_common_binaries/PlaneTypeAssignments.txt");
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			try {
            String line = reader.readLine();
            while(line != null) {
            	String[] splitLine = line.split(":");
            	if (splitLine.length < 2)
            		throw new RuntimeException("Invalid matching file format");
            	
            	String key = splitLine[0];
            	String[] values = splitLine[1].split(", ");
            	
            	typeAssignments.put(key, values);
            	
            	line = reader.readLine();
            }
			} finally {
				reader.close();
			}
		}
		catch (IOException e) {
			throw new RuntimeException("Could not load aircraft matching file");
		}
	}
}
