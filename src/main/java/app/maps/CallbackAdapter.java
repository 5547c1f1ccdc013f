/*
 * Adapter that relays each zzb call to the wrapped OnCameraIdleListener by calling its
 * onCameraIdle.
 */
package app.maps;

import com.google.android.gms.maps.internal.zzo;

final class CallbackAdapter extends zzo {
   final com.google.android.gms.maps.GoogleMap.OnCameraIdleListener listener;

   CallbackAdapter(com.google.android.gms.maps.GoogleMap map, com.google.android.gms.maps.GoogleMap.OnCameraIdleListener listener) {
      super();
      this.listener = listener;
   }

   @Override
   public final void zzb() {
      this.listener.onCameraIdle();
   }
}
