/*
 * Builds CameraUpdate objects through an ICameraUpdateFactoryDelegate held in a static field
 * shared by all callers. setFactory must run before newLatLng or newLatLngZoom, because until then
 * getFactory throws. Each builder checks its LatLng, asks the delegate for a wrapped update and
 * wraps the result in a CameraUpdate.
 */
package app.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import com.google.android.gms.common.internal.Preconditions;

public abstract class CameraUpdateFactory {
   private static com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate factory;

   private static com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate getFactory() {
      return (com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate)Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized");
   }

   public static CameraUpdate newLatLng(LatLng latLng) {
	   Preconditions.checkNotNull(latLng, "latLng must not be null");

      try {
    	  com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate delegate = getFactory();
         return new CameraUpdate(delegate.newLatLng(latLng));
      } catch (RemoteException e) {
    	  throw new RuntimeRemoteException(e);
      }
   }
   public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
	   Preconditions.checkNotNull(latLng, "latLng must not be null");

      try {
    	  com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate delegate = getFactory();
         return new CameraUpdate(delegate.newLatLngZoom(latLng, zoom));
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   /**
    * A later call replaces the delegate for every later builder call, and null is rejected.
    */
   public static void setFactory(com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate delegate) {
	   factory = (com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate)Preconditions.checkNotNull(delegate);
   }
}
