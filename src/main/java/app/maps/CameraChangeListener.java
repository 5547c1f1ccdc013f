/*
 * Single-method callback that receives a CameraPosition after the camera changes.
 */
package app.maps;

public interface CameraChangeListener {
	public void onCameraChange(com.google.android.gms.maps.model.CameraPosition cameraPosition);
}
