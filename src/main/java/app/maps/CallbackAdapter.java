package app.maps;

import J2.v;

final class CallbackAdapter extends v {
   final OverlayLayer.ReaderEnvironment listener;

   CallbackAdapter(OverlayLayer map, OverlayLayer.ReaderEnvironment listener) {
      super();
      this.listener = listener;
   }

   @Override
   public final void b() {
      this.listener.onCallback();
   }
}
