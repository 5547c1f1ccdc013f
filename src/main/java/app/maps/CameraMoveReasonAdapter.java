/*
 * Adapter that passes each zzb call, with its integer reason code unchanged, to the wrapped
 * OnCameraMoveStartedListener's onCameraMoveStarted.
 */
package app.maps;

import com.google.android.gms.maps.internal.zzu;

final class CameraMoveReasonAdapter extends zzu {
   final com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener listener;

   CameraMoveReasonAdapter(com.google.android.gms.maps.GoogleMap map, com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener listener) {
      super();
      this.listener = listener;
   }

   @Override
   public final void zzb(int reason) {
      this.listener.onCameraMoveStarted(reason);
   }
}
