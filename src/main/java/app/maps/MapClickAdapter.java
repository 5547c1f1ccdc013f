package app.maps;

import com.google.android.gms.maps.model.LatLng;

final class MapClickAdapter extends J2.g {
   final OverlayLayer.ReaderListener listener;

   MapClickAdapter(OverlayLayer map, OverlayLayer.ReaderListener listener) {
      super();
      this.listener = listener;
   }

   @Override
   public final void T(LatLng latLng) {
      this.listener.onMapClick(latLng);
   }
}
