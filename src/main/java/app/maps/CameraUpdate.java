/*
 * Immutable holder for the IObjectWrapper that describes a camera change. The constructor rejects
 * null through Preconditions.checkNotNull, so getDelegate never returns null.
 */
package app.maps;

import com.google.android.gms.common.internal.Preconditions;

public final class CameraUpdate {
   private final com.google.android.gms.dynamic.IObjectWrapper delegate;

   CameraUpdate(com.google.android.gms.dynamic.IObjectWrapper delegate) {
      this.delegate = (com.google.android.gms.dynamic.IObjectWrapper)Preconditions.checkNotNull(delegate);
   }

   public final com.google.android.gms.dynamic.IObjectWrapper getDelegate() {
      return this.delegate;
   }
}
