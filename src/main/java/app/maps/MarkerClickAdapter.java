package app.maps;

final class MarkerClickAdapter extends com.google.android.gms.maps.internal.zzau {
   final OverlayLayer.MarkerClickListener listener;

   MarkerClickAdapter(OverlayLayer map, OverlayLayer.MarkerClickListener listener) {
      super();
      this.listener = listener;
   }

   @Override
   public final boolean zzb(com.google.android.gms.internal.maps.zzah markerDelegate) {
      com.google.android.gms.maps.model.Marker marker = new com.google.android.gms.maps.model.Marker(markerDelegate);

      return this.listener.onMarkerClick(marker);
   }
}
