/*
 * Collects marker settings through chained setters and writes them to a parcel with
 * SafeParcelWriter. The icon and the info-window view travel as IBinders. writeToParcel turns them
 * into binders, and the package-private constructor turns binders back into a BitmapDescriptor and
 * a View. The no-argument constructor starts from the declared defaults, while the package-private
 * one takes every field at once. Field ids in writeToParcel are what any reader must match.
 */
package app.maps2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

public class MarkerOptions extends AbstractSafeParcelable {
    /**
     * This creator reads the parcel back, so the field ids it expects must match those in
     * writeToParcel.
     */
    public static final Parcelable.Creator<MarkerOptions> CREATOR = new MarkerOptionsCreator();
    private float alpha = 1.0f;
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;
    private int styleIndex = 0;
    private float infoWindowAlpha = 1.0f;
    private BitmapDescriptor icon;
    private View infoWindow;
    private float infoWindowAnchorU = 0.5f;
    private float infoWindowAnchorV = 0.0f;
    private String infoWindowTitle;
    private boolean visible = true;
    private boolean draggable = true;
    private boolean flat = false;
    private LatLng position;
    private float rotation = 0.0f;
    private String snippet;
    private String title;
    private float zIndex;
    private int sortOrder;

    MarkerOptions(LatLng position, String title, String snippet, IBinder iBinder, float anchorU, float anchorV, boolean visibility, boolean draggable, boolean flat, float rotation, float infoWindowAnchorU, float infoWindowAnchorV, float alpha, float zIndex, int styleIndex, IBinder infoWindow, int sortOrder, String infoWindowTitle, float infoWindowAlpha) {
        this.position = position;
        this.title = title;
        this.snippet = snippet;
        if (iBinder == null) {
            this.icon = null;
        } else {
            // A non-null binder is turned back into an IObjectWrapper and wrapped, so icon is null
            // only when no binder was given.
            this.icon = new BitmapDescriptor(IObjectWrapper.Stub.asInterface(iBinder));
        }
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        this.visible = visibility;
        this.draggable = draggable;
        this.flat = flat;
        this.rotation = rotation;
        this.infoWindowAnchorU = infoWindowAnchorU;
        this.infoWindowAnchorV = infoWindowAnchorV;
        this.alpha = alpha;
        this.zIndex = zIndex;
        this.styleIndex = styleIndex;
        // The info-window binder is unwrapped into the View it carries; a null binder leaves
        // infoWindow null.
        IObjectWrapper infoWindowWrapper = IObjectWrapper.Stub.asInterface(infoWindow);
        this.sortOrder = sortOrder;
        this.infoWindow = infoWindowWrapper != null ? (View)ObjectWrapper.unwrap(infoWindowWrapper) : null;
        this.infoWindowTitle = infoWindowTitle;
        this.infoWindowAlpha = infoWindowAlpha;
    }

    /**
     * Accepts null, which leaves no icon; writeToParcel then has no binder to write for id 5.
     */
    public MarkerOptions setIcon(BitmapDescriptor descriptor ){

        BitmapDescriptor newIcon = descriptor;
        icon = newIcon;
        return this;

    }
    public boolean isVisible(){
        return this.visible;
    }

    public boolean isFlat(){
        return this.flat;
    }

    public boolean isDraggable(){
        return this.draggable;
    }

    public MarkerOptions setPosition(LatLng latLng){
        LatLng newPosition = latLng;
        // Null is rejected before position changes, so a failed call keeps the previous position.
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        } else {
            position = newPosition;
            return this;
        }
    }
    public MarkerOptions setSnippet(String snippet){
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions setTitle(String title){
        this.title = title;
        return this;
    }
    public final int getSortOrder() {
        return this.sortOrder;
    }

    public float getAlpha() {
        return alpha;
    }


    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getInfoWindowAnchorU() {
        return infoWindowAnchorU;
    }

    public float getInfoWindowAnchorV() {
        return infoWindowAnchorV;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getRotation() {
        return rotation;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getTitle() {
        return title;
    }

    public float getZIndex() {
        return zIndex;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Returns the header's start offset, which finishObjectHeader needs in order to record the
        // object's total length once all fields are written.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // The false flag means a null value is left out rather than written as an explicit null,
        // so the reader keeps its default for that id.
        SafeParcelWriter.writeParcelable(parcel, 2, getPosition(), i, false);
        SafeParcelWriter.writeString(parcel, 3, getTitle(), false);
        SafeParcelWriter.writeString(parcel, 4, getSnippet(), false);
        BitmapDescriptor bitmapDescriptor = this.icon;
        // Only the binder behind the icon's wrapper is written; with a null icon, id 5 is left out
        // because of the false flag.
        SafeParcelWriter.writeIBinder(parcel, 5, bitmapDescriptor == null ? null : bitmapDescriptor.getRemoteObject().asBinder(), false);
        SafeParcelWriter.writeFloat(parcel, 6, getAnchorU());
        SafeParcelWriter.writeFloat(parcel, 7, getAnchorV());
        SafeParcelWriter.writeBoolean(parcel, 8, isVisible());
        SafeParcelWriter.writeBoolean(parcel, 9, isDraggable());
        SafeParcelWriter.writeBoolean(parcel, 10, isFlat());
        SafeParcelWriter.writeFloat(parcel, 11, getRotation());
        SafeParcelWriter.writeFloat(parcel, 12, getInfoWindowAnchorU());
        SafeParcelWriter.writeFloat(parcel, 13, getInfoWindowAnchorV());
        SafeParcelWriter.writeFloat(parcel, 14, getAlpha());

        SafeParcelWriter.writeFloat(parcel, 15, this.getZIndex());

        // The ids go from 15 to 17. The reader must use the same numbers, since fields are matched
        // by id rather than by position.
        SafeParcelWriter.writeInt(parcel, 17, this.styleIndex);

        // The info window is always wrapped, so id 18 carries a binder even when infoWindow is
        // null.
        SafeParcelWriter.writeIBinder(
                parcel, 18, ObjectWrapper.wrap(this.infoWindow).asBinder(), false);
        SafeParcelWriter.writeInt(parcel, 19, this.sortOrder);
        SafeParcelWriter.writeString(parcel, 20, this.infoWindowTitle, false);
        SafeParcelWriter.writeFloat(parcel, 21, this.infoWindowAlpha);

        // Back-fills the header written at the start with the length of everything written since.
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);

    }

    /**
     * Leaves every field at its declared default, so zIndex and sortOrder start as 0, while
     * visible starts true and infoWindowAlpha starts at 1.
     */
    public MarkerOptions() {}
}
