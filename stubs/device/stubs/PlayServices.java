package stubs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * Stand-in for Google Play services' maps module, the part of the device's Play services that
 * MapsInitializer and MapView load (play-services-maps 19.0.0 asks it for its creator). These
 * machines have no Play services, so this plain module takes its place: a blank map that draws
 * nothing but keeps its camera, markers and lines, reports the camera idle after each move and
 * gives the visible region around the camera, which its view spans: a tap on the view at a
 * marker's place is a click on that marker, elsewhere a click on the map. An icon is kept as what
 * it was made from.
 * install() puts it where the maps library keeps the module's creator once loaded.
 */
public final class PlayServices {
    private PlayServices() {
    }

    public static void install() {
        try {
            Field creator = com.google.android.gms.maps.internal.zzcc.class.getDeclaredField("zzc");
            creator.setAccessible(true);
            creator.set(null, stub(com.google.android.gms.maps.internal.zzf.class, (proxy, method, args) -> creator(method, args)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("play-services-maps is not the 19.0.0 this stand-in is made for", e);
        }
    }

    /** The module's creator (ICreator): the camera and icon factories and the map views. */
    private static Object creator(String method, Object[] args) {
        switch (method) {
            case "zzd": // renderer: legacy
                return 1;
            case "zze":
                return stub(com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate.class, (update, name, values) -> cameraUpdate(name, values));
            case "zzj": // icons are kept as what they were made from
                return stub(com.google.android.gms.internal.maps.zzi.class,
                        (icon, name, values) -> ObjectWrapper.wrap(values == null ? name : values[0]));
            case "zzg":
                return mapView((Context) ObjectWrapper.unwrap((IObjectWrapper) args[0]));
            default:
                return null;
        }
    }

    /** A camera update is a change of the camera position. */
    private static Object cameraUpdate(String method, Object[] args) {
        UnaryOperator<CameraPosition> update;
        switch (method) {
            case "newCameraPosition":
                update = camera -> (CameraPosition) args[0];
                break;
            case "newLatLng":
                update = camera -> new CameraPosition((LatLng) args[0], camera.zoom, camera.tilt, camera.bearing);
                break;
            case "newLatLngZoom":
                update = camera -> new CameraPosition((LatLng) args[0], (Float) args[1], camera.tilt, camera.bearing);
                break;
            case "zoomTo":
                update = camera -> new CameraPosition(camera.target, (Float) args[0], camera.tilt, camera.bearing);
                break;
            default:
                update = camera -> camera;
        }
        return ObjectWrapper.wrap(update);
    }

    private static Object mapView(Context context) {
        FrameLayout view = new FrameLayout(context);
        Object map = map(view);
        return stub(com.google.android.gms.maps.internal.IMapViewDelegate.class, (proxy, method, args) -> {
            switch (method) {
                case "getView":
                    return ObjectWrapper.wrap(view);
                case "getMap":
                    return map;
                case "getMapAsync":
                    ((com.google.android.gms.maps.internal.zzat) args[0]).zzb((com.google.android.gms.maps.internal.IGoogleMapDelegate) map);
                    return null;
                default:
                    return null;
            }
        });
    }

    /** The map (IGoogleMapDelegate): camera, markers, lines, the camera-idle and click listeners. */
    private static Object map(FrameLayout view) {
        CameraPosition[] camera = {new CameraPosition(new LatLng(0, 0), 2, 0, 0)};
        com.google.android.gms.maps.internal.zzp[] idleListener = {null};
        com.google.android.gms.maps.internal.zzav[] markerClickListener = {null};
        com.google.android.gms.maps.internal.zzan[] mapClickListener = {null};
        List<com.google.android.gms.internal.maps.zzah> markers = new ArrayList<>();
        Handler main = new Handler(Looper.getMainLooper());
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                try {
                    tap(v.getWidth(), v.getHeight(), event.getX(), event.getY(), camera[0], markers, markerClickListener[0], mapClickListener[0]);
                } catch (android.os.RemoteException e) {
                    throw new IllegalStateException(e);
                }
            }
            return true;
        });
        return stub(com.google.android.gms.maps.internal.IGoogleMapDelegate.class, (proxy, method, args) -> {
            switch (method) {
                case "moveCamera":
                case "animateCamera":
                case "animateCameraWithCallback":
                case "animateCameraWithDurationAndCallback":
                    @SuppressWarnings("unchecked")
                    UnaryOperator<CameraPosition> update = (UnaryOperator<CameraPosition>) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                    camera[0] = update.apply(camera[0]);
                    if (idleListener[0] != null) {
                        com.google.android.gms.maps.internal.zzp listener = idleListener[0];
                        main.post(() -> {
                            try {
                                listener.zzb();
                            } catch (android.os.RemoteException e) {
                                throw new IllegalStateException(e);
                            }
                        });
                    }
                    return null;
                case "getCameraPosition":
                    return camera[0];
                case "setOnCameraIdleListener":
                    idleListener[0] = (com.google.android.gms.maps.internal.zzp) args[0];
                    return null;
                case "getProjection":
                    return stub(com.google.android.gms.maps.internal.IProjectionDelegate.class,
                            (projection, name, values) -> "getVisibleRegion".equals(name) ? visibleRegion(camera[0]) : null);
                case "setOnMarkerClickListener":
                    markerClickListener[0] = (com.google.android.gms.maps.internal.zzav) args[0];
                    return null;
                case "setOnMapClickListener":
                    mapClickListener[0] = (com.google.android.gms.maps.internal.zzan) args[0];
                    return null;
                case "addMarker":
                    com.google.android.gms.internal.maps.zzah marker = marker((MarkerOptions) args[0], markers);
                    markers.add(marker);
                    return marker;
                case "addPolyline":
                    return polyline((PolylineOptions) args[0]);
                case "getUiSettings":
                    return stub(com.google.android.gms.maps.internal.IUiSettingsDelegate.class, (settings, name, values) -> null);
                default:
                    return null;
            }
        });
    }

    /** What a phone-sized map shows around the camera: 256 pixels each way at the camera's zoom. */
    private static VisibleRegion visibleRegion(CameraPosition camera) {
        double half = 360.0 / Math.pow(2, camera.zoom);
        double south = Math.max(-85, camera.target.latitude - half);
        double north = Math.min(85, camera.target.latitude + half);
        double west = Math.max(-180, camera.target.longitude - half);
        double east = Math.min(180, camera.target.longitude + half);
        LatLng nearLeft = new LatLng(south, west);
        LatLng nearRight = new LatLng(south, east);
        LatLng farLeft = new LatLng(north, west);
        LatLng farRight = new LatLng(north, east);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    /**
     * A tap at (x, y) on a view that spans the camera's visible region: the marker click listener
     * gets the marker nearest to it within 24 dp, or if none is there the map click listener gets
     * the tapped place.
     */
    private static void tap(int width, int height, float x, float y, CameraPosition camera,
            List<com.google.android.gms.internal.maps.zzah> markers,
            com.google.android.gms.maps.internal.zzav markerClickListener,
            com.google.android.gms.maps.internal.zzan mapClickListener) throws android.os.RemoteException {
        LatLngBounds region = visibleRegion(camera).latLngBounds;
        double degreesPerX = (region.northeast.longitude - region.southwest.longitude) / width;
        double degreesPerY = (region.northeast.latitude - region.southwest.latitude) / height;
        double reach = 24 * android.content.res.Resources.getSystem().getDisplayMetrics().density;
        com.google.android.gms.internal.maps.zzah nearest = null;
        for (com.google.android.gms.internal.maps.zzah marker : markers) {
            LatLng place = marker.zzj();
            double distance = Math.hypot((place.longitude - region.southwest.longitude) / degreesPerX - x,
                    (region.northeast.latitude - place.latitude) / degreesPerY - y);
            if (distance <= reach) {
                reach = distance;
                nearest = marker;
            }
        }
        if (nearest != null) {
            if (markerClickListener != null) {
                markerClickListener.zzb(nearest);
            }
        } else if (mapClickListener != null) {
            mapClickListener.zzb(new LatLng(region.northeast.latitude - y * degreesPerY, region.southwest.longitude + x * degreesPerX));
        }
    }

    /** A marker (the maps' marker delegate, zzah in 19.0.0), on the map until it is removed. */
    private static com.google.android.gms.internal.maps.zzah marker(MarkerOptions options, List<com.google.android.gms.internal.maps.zzah> markers) {
        LatLng[] position = {options.getPosition()};
        return stub(com.google.android.gms.internal.maps.zzah.class, (proxy, method, args) -> {
            switch (method) {
                case "zzo": // remove
                    markers.remove(proxy);
                    return null;
                case "zzj": // getPosition
                    return position[0];
                case "zzw": // setPosition
                    position[0] = (LatLng) args[0];
                    return null;
                case "zzl": // getSnippet
                    return options.getSnippet();
                case "zzm": // getTitle
                    return options.getTitle();
                case "zzE": // equals
                    return proxy == args[0];
                case "zzg": // hashCode
                    return System.identityHashCode(proxy);
                default:
                    return null;
            }
        });
    }

    /** A line (the maps' polyline delegate, zzap in 19.0.0). */
    private static Object polyline(PolylineOptions options) {
        return stub(com.google.android.gms.internal.maps.zzap.class, (proxy, method, args) -> {
            switch (method) {
                case "zzn": // getPoints
                    return options.getPoints();
                case "zzD": // equals
                    return proxy == args[0];
                case "zzh": // hashCode
                    return System.identityHashCode(proxy);
                default:
                    return null;
            }
        });
    }

    private interface Calls {
        Object call(Object proxy, String method, Object[] args) throws Exception;
    }

    /**
     * A delegate of the given interface answering through calls; a call not answered returns
     * nothing (null, zero or false). As objects, delegates are equal only to themselves.
     */
    private static <T> T stub(Class<T> type, Calls calls) {
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return type.getSimpleName() + " stand-in";
                }
            }
            Object result = calls.call(proxy, method.getName(), args);
            Class<?> returned = method.getReturnType();
            return result != null || !returned.isPrimitive() || returned == void.class ? result
                    : Array.get(Array.newInstance(returned, 1), 0);
        };
        return type.cast(Proxy.newProxyInstance(PlayServices.class.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
