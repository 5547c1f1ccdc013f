/*
 * Lists the marker operations the client can invoke on the maps service: setters for z-index,
 * rotation, anchor, icon wrapper and position; reads of position, id and title; removal; hiding
 * the info window; and remote equality and hashing. Each method may throw RemoteException when the
 * cross-process call fails.
 */
package app.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * IInterface of google maps marker.
 */
public interface MarkerDelegate extends IInterface {
    void setZIndex(float index) throws RemoteException;

    void setRotation(float rotation) throws RemoteException;

    void setAnchor(float anchorU, float anchorV) throws RemoteException;
    void setObjectWrapper(IObjectWrapper bitmap) throws RemoteException;

    void setPosition(LatLng position) throws RemoteException;
    LatLng getPosition() throws RemoteException;

    boolean equalsRemote(MarkerDelegate markerDelegate) throws RemoteException;

    int hashCodeRemote() throws RemoteException;
    String getId() throws RemoteException;

    String getTitle() throws RemoteException;

    void remove() throws RemoteException;
    void hideInfoWindow() throws RemoteException;
}
