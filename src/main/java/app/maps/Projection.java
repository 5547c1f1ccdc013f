package app.maps;

import K2.q_2;

import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Each call goes straight to the delegate. Remote failures surface as the unchecked
 * RuntimeRemoteException.
 */
public final class Projection {
   private final J2.d_2 delegate;

   Projection(J2.d_2 delegate) {
      this.delegate = delegate;
   }

   public q_2 getProjection() {
      try {
         return this.delegate.B0();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }
}
