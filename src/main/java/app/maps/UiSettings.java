/*
 * Forwards map UI toggles to an IUiSettingsDelegate: compass, toolbar, zoom controls, and the
 * scroll, rotate, tilt and zoom gestures. Each setter makes exactly one delegate call. Any
 * RemoteException is rethrown as the unchecked RuntimeRemoteException, so a failed call reaches
 * the caller as a runtime exception and is not swallowed.
 */
package app.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class UiSettings {
   private final com.google.android.gms.maps.internal.IUiSettingsDelegate delegate;

   /**
    * The delegate is stored without a null check, so a null delegate fails with
    * NullPointerException only at the first setter call.
    */
   UiSettings(com.google.android.gms.maps.internal.IUiSettingsDelegate delegate) {
      this.delegate = delegate;
   }

   public void setCompassEnabled(boolean enabled) {
      try {
         this.delegate.setCompassEnabled(enabled);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public void setMapToolbarEnabled(boolean enabled) {
      try {
         this.delegate.setMapToolbarEnabled(enabled);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   /**
    * The on-screen zoom controls are toggled here, apart from the zoom gesture, which
    * setZoomGesturesEnabled toggles.
    */
   public void setZoomControlsEnabled(boolean enabled) {
      try {
         this.delegate.setZoomControlsEnabled(enabled);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public void setScrollGesturesEnabled(boolean enabled) {
      try {
         this.delegate.setScrollGesturesEnabled(enabled);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public void setRotateGesturesEnabled(boolean enabled) {
      try {
         this.delegate.setRotateGesturesEnabled(enabled);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public void setTiltGesturesEnabled(boolean enabled) {
      try {
         this.delegate.setTiltGesturesEnabled(enabled);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public void setZoomGesturesEnabled(boolean enabled) {
      try {
         this.delegate.setZoomGesturesEnabled(enabled);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }
}
