package unnamed;

import com.dalrevio.sdk.internal.entity.DrawableAirport;
import com.dalrevio.sdk.internal.entity.FlightLatLngBounds;
import com.google.android.gms.maps.model.LatLng;

public abstract class MapHelper {
	
	/**
	 * Skin 0 uses bd0 or bd0a and skin 1 uses bd1 or bd1a, taking the "a" variant when
	 * isEmergency; any other skin leaves mo null before map.a.
	 */
	public static K2.g addAirportMarker(I2.c_2 map, LatLng location, DrawableAirport airport, boolean isEmergency, int skin, K2.b_2 bd0, K2.b_2 bd1, K2.b_2 bd0a, K2.b_2 bd1a)
	{
		K2.h mo = null;
		if (!isEmergency)
		{
			if (skin == 0)
			{
				mo = new K2.h().E(location).G(airport.name).F(airport.iata + "/" + airport.icao).A(bd0);
			}
			else if (skin == 1)
			{
				mo = new K2.h().E(location).G(airport.name).F(airport.iata + "/" + airport.icao).A(bd1);
			}
		}
		else
		{
			if (skin == 0)
			{
				mo = new K2.h().E(location).G(airport.name).F(airport.iata + "/" + airport.icao).A(bd0a);
			}
			else if (skin == 1)
			{
				mo = new K2.h().E(location).G(airport.name).F(airport.iata + "/" + airport.icao).A(bd1a);
			}
		}
		return map.a(mo);
	}
	
	/**
	 * Copies the two corner points of map.e().a() into a new FlightLatLngBounds.
	 */
	public static FlightLatLngBounds getVisibleBounds(I2.c_2 map)
	{
		 K2.q_2 bounds = map.e().a();
		 return new FlightLatLngBounds(
				 new LatLng(bounds.a.latitude, bounds.a.longitude), 
				 new LatLng(bounds.o.latitude, bounds.o.longitude));
	}
}
