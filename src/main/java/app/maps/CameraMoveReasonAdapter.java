package app.maps;

import com.google.android.gms.maps.internal.zzu;

final class CameraMoveReasonAdapter extends zzu {
   final OverlayLayer.CameraMoveStartedListener listener;

   CameraMoveReasonAdapter(OverlayLayer map, OverlayLayer.CameraMoveStartedListener listener) {
      super();
      this.listener = listener;
   }

   @Override
   public final void zzb(int reason) {
      this.listener.onCameraMoveStarted(reason);
   }
}
