/*
 * Reports a flight feed load: the flights map with the total count, or an error.
 */
package unnamed;

import java.util.HashMap;

public interface FeedCallback {
	
	public void onFlights(HashMap flights, int count);
	public void onError(String message, Exception e);
	
}
