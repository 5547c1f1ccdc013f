package app.maps;

import J2.x_2;

final class CameraMoveReasonAdapter extends x_2 {
   final OverlayLayer.CameraMoveStartedListener listener;

   CameraMoveReasonAdapter(OverlayLayer map, OverlayLayer.CameraMoveStartedListener listener) {
      super();
      this.listener = listener;
   }

   @Override
   public final void j(int reason) {
      this.listener.onCameraMoveStarted(reason);
   }
}
