/*
 * Requests a flight feed and turns the JSON body into flight records keyed by unique ID. The map
 * and fullCount belong to the loader and are reused across calls. Each 200 response clears the
 * map, refills it from the aircraft array and passes that same map instance to onFlights. Non-200
 * codes, parse failures and interrupts each become an onError call, and a null callback drops the
 * outcome.
 */
package unnamed;

import com.dalrevio.sdk.internal.entity.FlightData;

import java.util.HashMap;

//loads flights and notifies callback on completion
public final class FlightFeedLoader {
	final HashMap flightsByUid;
	final com.google.gson.JsonParser jsonParser;
	int fullCount;
	
	public FlightFeedLoader() {
		this.fullCount = 0;
		this.flightsByUid = new HashMap();
		this.jsonParser = new com.google.gson.JsonParser();
	}

	public final void fetchFlights(RequestClient httpClient, String url, int responseTimeout, final FeedCallback callback) {		
		httpClient.request(url, responseTimeout, new StringCallback() {
			@Override
			public void onError(String content, Exception e) {
				if (callback != null)
					callback.onError(content, e);
			}

			@Override
			public void onResponse(int responseCode, String response) {
				if (responseCode==200) {
					try
					{
						// Cleared before parsing, so after a failed parse the map holds only the
						// flights read so far.
						flightsByUid.clear();
						com.google.gson.JsonObject root = jsonParser.parse(response).getAsJsonObject(); //parser.parse returns JsonElement, getAsJsonObject() to get JsonObject
						fullCount = root.getAsJsonPrimitive("full_count").getAsInt();
						
						com.google.gson.JsonArray acs = root.getAsJsonArray("aircraft");
						for (int i = 0; i < acs.size(); i++) {
							FlightData fd = FlightData.parseData((com.google.gson.JsonArray) acs.get(i));
							// A repeated uniqueID replaces the earlier entry, so the map can be
							// smaller than the array.
							flightsByUid.put(fd.uniqueID, fd);
							
							// Checked per element so a long array is abandoned soon after an
							// interrupt; interrupted() clears the flag.
							if (Thread.interrupted())
				    			throw new InterruptedException();
						}
						
						DebugLog.debug("Parsed " + flightsByUid.size() + " flights. Full count: " + fullCount);
						
						if (callback != null) {
							callback.onFlights(flightsByUid, fullCount);
						}
					}
					catch (InterruptedException ie)
					{
						if (callback != null) {
							DebugLog.debug("Feed task interrupted");
							callback.onError("Thread Interupted", ie);
						}
					}
					catch (Exception e)
					{
						if (callback != null) {
							callback.onError("Json parsing failed", e);
						}
					}
				}
				else
				{
					if (callback != null)
						callback.onError("Http request failed", new Exception());
				}
			}
		});
	}
}
