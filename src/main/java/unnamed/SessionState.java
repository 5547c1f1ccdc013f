/*
 * Mutable holder of a pending count and raw flight and airport maps.
 */
package unnamed;

import java.util.HashMap;

public final class SessionState {
	public int pendingCount;
	public HashMap flightsById = new HashMap();
	public HashMap airportsByCode = new HashMap();
}
