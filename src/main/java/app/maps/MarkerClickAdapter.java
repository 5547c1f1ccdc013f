/*
 * Adapter that wraps the zzah delegate handed to zzb in a new Marker on every call. It passes that
 * Marker to the wrapped OnMarkerClickListener and returns the listener's boolean result to the
 * caller.
 */
package app.maps;

final class MarkerClickAdapter extends com.google.android.gms.maps.internal.zzau {
   final com.google.android.gms.maps.GoogleMap.OnMarkerClickListener listener;

   MarkerClickAdapter(com.google.android.gms.maps.GoogleMap map, com.google.android.gms.maps.GoogleMap.OnMarkerClickListener listener) {
      super();
      this.listener = listener;
   }

   @Override
   public final boolean zzb(com.google.android.gms.internal.maps.zzah markerDelegate) {
      com.google.android.gms.maps.model.Marker marker = new com.google.android.gms.maps.model.Marker(markerDelegate);

      return this.listener.onMarkerClick(marker);
   }
}
