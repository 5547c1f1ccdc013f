package app.maps;

import com.google.android.gms.maps.model.LatLng;

final class MapClickAdapter extends com.google.android.gms.maps.internal.zzam {
   final OverlayLayer.ReaderListener listener;

   MapClickAdapter(OverlayLayer map, OverlayLayer.ReaderListener listener) {
      super();
      this.listener = listener;
   }

   @Override
   public final void zzb(LatLng latLng) {
      this.listener.onMapClick(latLng);
   }
}
