package app.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import s2.n_2;

/**
 * The factory is static and shared by all callers. setFactory must run before newLatLng or
 * newLatLngZoom, which fetch it on every call.
 */
public abstract class CameraUpdateFactory {
   private static J2.a_2 factory;

   private static J2.a_2 getFactory() {
      return (J2.a_2)n_2.m(factory, "CameraUpdateFactory is not initialized");
   }

   public static CameraUpdate newLatLng(LatLng latLng) {
	   n_2.m(latLng, "latLng must not be null");

      try {
    	  J2.a_2 delegate = getFactory();
         return new CameraUpdate(delegate.n0(latLng));
      } catch (RemoteException e) {
    	  throw new RuntimeRemoteException(e);
      }
   }
   public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
	   n_2.m(latLng, "latLng must not be null");

      try {
    	  J2.a_2 delegate = getFactory();
         return new CameraUpdate(delegate.D0(latLng, zoom));
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   /**
    * Replaces any factory set earlier, for every later caller.
    */
   public static void setFactory(J2.a_2 delegate) {
	   factory = (J2.a_2)n_2.l(delegate);
   }
}
