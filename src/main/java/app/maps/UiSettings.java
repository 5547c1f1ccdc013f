package app.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Each setter forwards one flag to the delegate with no state kept here, so nothing can be read
 * back from this class. A RemoteException is rethrown as the unchecked RuntimeRemoteException, so
 * any setter can throw at runtime.
 */
public final class UiSettings {
   private final J2.e_2 delegate;

   UiSettings(J2.e_2 delegate) {
      this.delegate = delegate;
   }

   public void setCompassEnabled(boolean enabled) {
      try {
         this.delegate.U(enabled);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public void setMapToolbarEnabled(boolean enabled) {
      try {
         this.delegate.P(enabled);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public void setZoomControlsEnabled(boolean enabled) {
      try {
         this.delegate.U0(enabled);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public void setScrollGesturesEnabled(boolean enabled) {
      try {
         this.delegate.Q(enabled);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public void setRotateGesturesEnabled(boolean enabled) {
      try {
         this.delegate.O(enabled);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public void setTiltGesturesEnabled(boolean enabled) {
      try {
         this.delegate.S0(enabled);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public void setZoomGesturesEnabled(boolean enabled) {
      try {
         this.delegate.z0(enabled);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }
}
