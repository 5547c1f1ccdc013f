/*
 * Wraps two GoogleMap operations. The first adds an airport marker titled with the airport name
 * and with IATA/ICAO as its snippet; its icon is picked from four descriptors by skin and
 * emergency state. The second copies the map's current visible region into a flight bounds object.
 */
package unnamed;

import com.dalrevio.sdk.internal.entity.DrawableAirport;
import com.dalrevio.sdk.internal.entity.FlightLatLngBounds;
import com.google.android.gms.maps.model.LatLng;

public abstract class MapHelper {
	
	/**
	 * Skin 0 uses bd0 or bd0a and skin 1 uses bd1 or bd1a, taking the "a" variant when
	 * isEmergency; any other skin leaves mo null before map.addMarker.
	 */
	public static com.google.android.gms.maps.model.Marker addAirportMarker(com.google.android.gms.maps.GoogleMap map, LatLng location, DrawableAirport airport, boolean isEmergency, int skin, com.google.android.gms.maps.model.BitmapDescriptor bd0, com.google.android.gms.maps.model.BitmapDescriptor bd1, com.google.android.gms.maps.model.BitmapDescriptor bd0a, com.google.android.gms.maps.model.BitmapDescriptor bd1a)
	{
		com.google.android.gms.maps.model.MarkerOptions mo = null;
		if (!isEmergency)
		{
			if (skin == 0)
			{
				// All four branches build the same options apart from the icon, e.g. codes ABC and
				// ABCD give the snippet ABC/ABCD.
				mo = new com.google.android.gms.maps.model.MarkerOptions().position(location).title(airport.name).snippet(airport.iata + "/" + airport.icao).icon(bd0);
			}
			else if (skin == 1)
			{
				mo = new com.google.android.gms.maps.model.MarkerOptions().position(location).title(airport.name).snippet(airport.iata + "/" + airport.icao).icon(bd1);
			}
		}
		else
		{
			if (skin == 0)
			{
				mo = new com.google.android.gms.maps.model.MarkerOptions().position(location).title(airport.name).snippet(airport.iata + "/" + airport.icao).icon(bd0a);
			}
			else if (skin == 1)
			{
				mo = new com.google.android.gms.maps.model.MarkerOptions().position(location).title(airport.name).snippet(airport.iata + "/" + airport.icao).icon(bd1a);
			}
		}
		return map.addMarker(mo);
	}
	
	/**
	 * Copies the two corner points of map.getProjection().getVisibleRegion() into a new FlightLatLngBounds.
	 */
	public static FlightLatLngBounds getVisibleBounds(com.google.android.gms.maps.GoogleMap map)
	{
		 // VisibleRegion is a quadrilateral and only its nearLeft and farRight corners are copied,
		 // so the bounds match the view exactly only when the camera is neither tilted nor
		 // rotated.
		 com.google.android.gms.maps.model.VisibleRegion bounds = map.getProjection().getVisibleRegion();
		 return new FlightLatLngBounds(
				 new LatLng(bounds.nearLeft.latitude, bounds.nearLeft.longitude), 
				 new LatLng(bounds.farRight.latitude, bounds.farRight.longitude));
	}
}
