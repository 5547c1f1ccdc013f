/*
 * Thin wrapper over IProjectionDelegate. getProjection returns the delegate's current
 * VisibleRegion and turns a checked RemoteException into an unchecked RuntimeRemoteException, so
 * callers need no try block.
 */
package app.maps;

import com.google.android.gms.maps.model.VisibleRegion;

import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class Projection {
   private final com.google.android.gms.maps.internal.IProjectionDelegate delegate;

   Projection(com.google.android.gms.maps.internal.IProjectionDelegate delegate) {
      this.delegate = delegate;
   }

   public VisibleRegion getProjection() {
      try {
         return this.delegate.getVisibleRegion();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }
}
