package app.maps;

final class MarkerClickAdapter extends J2.k_2 {
   final OverlayLayer.MarkerClickListener listener;

   MarkerClickAdapter(OverlayLayer map, OverlayLayer.MarkerClickListener listener) {
      super();
      this.listener = listener;
   }

   @Override
   public final boolean c0(F2.d_2 markerDelegate) {
      K2.g marker = new K2.g(markerDelegate);

      return this.listener.onMarkerClick(marker);
   }
}
