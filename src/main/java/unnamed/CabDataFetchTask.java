/*
 * Fetches one cab data document over HTTP, colors its trail and hands it to a callback. run builds
 * the URL, and the request client's response callback parses the JSON with Gson. Each trail point
 * is colored by altitude, or given the hidden color when the gap to its newer neighbour exceeds
 * maxGapSeconds. The trail is then reversed, and onSuccess is posted to the handler. Errors go to
 * callback.onError directly on whichever thread the client calls back on.
 */
package unnamed;

import android.os.Handler;

import com.dalrevio.sdk.callback.CabDataCallback;
import com.dalrevio.sdk.internal.entity.CabData;
import com.dalrevio.sdk.internal.entity.CabDataTrail;

import java.util.ArrayList;
import java.util.Collections;

// loads cab data once
public final class CabDataFetchTask implements Runnable {
	private Handler handler;
	private RequestClient httpClient;
	String path;
	private String baseUrl;
	CabDataCallback callback;
	private int maxGapSeconds;
	private AltitudeColorMap altitudeColors;
	/**
	 * Overwritten by each response and read later by the Runnable posted to the handler.
	 */
	CabData cabData;
	private String clientId;
	
	public CabDataFetchTask(Handler handler, RequestClient httpClient, String baseUrl, String path, int maxGapSeconds, AltitudeColorMap altitudeColors, CabDataCallback callback, String clientId) {
		this.handler = handler;
		this.path = path;
		this.baseUrl = baseUrl;
		this.callback = callback;
		this.maxGapSeconds = maxGapSeconds;
		this.altitudeColors = altitudeColors;
		this.httpClient = httpClient;
		this.clientId = clientId;
	}
	
	@Override
	public void run() {
		// The parameters are appended starting with &, so path is expected to carry its own query
		// string already.
		String url = this.baseUrl;
		url += this.path;
		url += "&clientId=" + this.clientId;
		url += "&clientVersion=20008";
		url += "&device=android";
		
		DebugLog.debug(url);		
	
		httpClient.request(url, 90 * 1000, new StringCallback() {
			@Override
			public void onError(String content, Exception e) {
				CabDataFetchTask.this.callback.onError(content);
			}
			@Override
			public void onResponse(int responseCode, String response) {
				try {
					if (responseCode == 200) {
						com.google.gson.Gson gson = new com.google.gson.GsonBuilder().serializeNulls().create();
						CabDataFetchTask.this.cabData = (CabData)gson.fromJson(response, CabData.class);
						ArrayList<CabDataTrail> trail = CabDataFetchTask.this.cabData.getTrail();
						
						if (trail.size() > 0) {
							// store last trail point
							CabDataFetchTask.this.cabData.lastTimestamp = trail.get(0).ts;
						    
							for (int i = 0; i < trail.size(); i++) {
		                        // Index 0 is treated as the newest point and compared with the
		                        // current UTC time; each later point is compared with the one
		                        // before it. E.g. with maxGapSeconds 300, points at 1000 then 600
		                        // give a gap of 400, so the second point is hidden.
		                        long nextTs = i > 0 ? trail.get(i -1).ts : TimeUtils.nowUtcSeconds();                        
		                        // gap between trail points is bigger then tolerance -> hide line
		                        int color = (nextTs - trail.get(i).ts) > CabDataFetchTask.this.maxGapSeconds ? 0x80000000 : altitudeColors.getColorForAltitude(trail.get(i).alt);
		                        trail.get(i).color = color;
		                    }
							
		                    // Reversal comes after coloring because the gap check relies on index
		                    // 0 being the newest point.
		                    Collections.reverse(trail);
						}
						
						// interrupted() also clears the flag; an interrupt here skips delivery and
						// reaches onError through the catch.
						if (Thread.interrupted())
			    			throw new InterruptedException();
						
						CabDataFetchTask.this.handler.post(new Runnable() { // deliver the result on the handler's thread
							@Override
							public void run() {
								CabDataFetchTask.this.callback.onSuccess(CabDataFetchTask.this.cabData, CabDataFetchTask.this.path);
							}
						});
					}
					else
					{
						CabDataFetchTask.this.callback.onError("Http request failed");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					CabDataFetchTask.this.callback.onError("CabData request interrupted");
				}
			}
		});
	}
}
