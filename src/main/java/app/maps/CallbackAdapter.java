package app.maps;

import com.google.android.gms.maps.internal.zzo;

final class CallbackAdapter extends zzo {
   final OverlayLayer.ReaderEnvironment listener;

   CallbackAdapter(OverlayLayer map, OverlayLayer.ReaderEnvironment listener) {
      super();
      this.listener = listener;
   }

   @Override
   public final void zzb() {
      this.listener.onCallback();
   }
}
