/*
 * Returns the great-circle distance in whole kilometres by the spherical law of cosines on a
 * 6371.2 km radius, or -1 if either point is null.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

public abstract class DistanceCalculator {
	
	public static int distanceKm(LatLng target1, LatLng target2) {
		if (target1 == null || target2 == null)
			return -1;
			
		double lat1 = target1.latitude;
		double lon1 = target1.longitude;
		double lat2 = target2.latitude;
		double lon2 = target2.longitude;
		
		lat1 = (lat1 * Math.PI / 180.0);
		lat2 = (lat2 * Math.PI / 180.0);
		
		double lon_delta_rad = (lon2 * Math.PI / 180.0) - (lon1 * Math.PI / 180.0);
		double radii = 6371.2;	
		
		// E.g. one degree of longitude apart on the equator gives an angle of 0.01745 rad, and
		// 0.01745 × 6371.2 rounds to 111 km.
		double cosine = Math.sin(lat1) * Math.sin(lat2)	+ Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon_delta_rad);	
		double angle = Math.acos(cosine);
		if(angle<0.0)
			angle = angle + Math.PI;
		return (int) Math.round(angle * radii);
	}
}
