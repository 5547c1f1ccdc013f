/*
 * Adapter that relays each zzb call and its LatLng, unchanged, to the wrapped OnMapClickListener's
 * onMapClick.
 */
package app.maps;

import com.google.android.gms.maps.model.LatLng;

final class MapClickAdapter extends com.google.android.gms.maps.internal.zzam {
   final com.google.android.gms.maps.GoogleMap.OnMapClickListener listener;

   MapClickAdapter(com.google.android.gms.maps.GoogleMap map, com.google.android.gms.maps.GoogleMap.OnMapClickListener listener) {
      super();
      this.listener = listener;
   }

   @Override
   public final void zzb(LatLng latLng) {
      this.listener.onMapClick(latLng);
   }
}
