/*
 * Map state for one flight. It is built from a FlightData plus marker bitmaps. Between feed
 * updates, move and climb advance it by dead reckoning, and update resets it to fresh values.
 * updateMarkerPosition then pushes pos onto the Google Maps marker, which must be assigned before
 * that call.
 */
package com.dalrevio.sdk.internal.entity;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;

public class DrawableFlight {
    public double latitude;
    public double longitude;
    public short heading;
    public int speed;
    public String aircraft;
    public boolean groundTraffic;
    public boolean isFiltered;
    public String flightId;
    public LatLng pos;
    public int altitude;
    /**
     * The last altitude received through update. It is compared with the next one to detect an
     * unchanged report.
     */
    public int prevAltitude;
    public int verticalSpeed;
    /**
     * Chooses the climb rate factor: 0.9 while true, 0.5 once update sees the reported altitude
     * stay the same.
     */
    public boolean canAnimate = true;

    public int timestamp;
    public AnchorPoint anchorPoint;

    public Marker marker;
    public BitmapDescriptor planeBitmap;
    public BitmapDescriptor planeBitmapFrame2;

    public DrawableFlight(FlightData f, Bitmap fullBitmap, Bitmap frame2Bitmap, AnchorPoint anchor) {

        // Delegates to the single-frame constructor, then adds a second bitmap for the alternate
        // frame.
        this(f, fullBitmap, anchor);
        planeBitmapFrame2 = BitmapDescriptorFactory.fromBitmap(frame2Bitmap);
    }

    public DrawableFlight(FlightData f, Bitmap fullBitmap, AnchorPoint anchor) {

        this.latitude = f.geoPos.latitude;
        this.longitude = f.geoPos.longitude;
        this.heading = f.heading;
        this.speed = f.speed;
        this.isFiltered = false;

        this.pos = new LatLng(latitude, longitude);

        this.aircraft = f.aircraft;
        this.flightId = f.uniqueID;
        this.altitude = f.altitude;
        this.prevAltitude = f.altitude;
        this.groundTraffic = f.groundTraffic;
        this.anchorPoint = anchor;
        this.planeBitmap = BitmapDescriptorFactory.fromBitmap(fullBitmap);
        this.timestamp = f.timestamp;
        this.verticalSpeed = f.verticalSpeed;
    }

    public void move(long timeElapsedMS) {

        // Multiplying speed by 0.514444 converts knots to metres per second, then the elapsed
        // seconds and a 0.9 damping factor are applied. For example, speed 100 over 1000 ms gives
        // 100 × 0.514444 × 1 × 0.9 ≈ 46.3 m.
        double step = speed * 0.514444 * (timeElapsedMS / 1000.0) * 0.9;

        // Heading 0 puts the whole step into x (north); heading 90 puts it into y (east). The east
        // part is divided by the metres per degree of longitude, 111320 × cos(latitude), so it is
        // already in degrees.
        double x = step * Math.cos(heading * Math.PI / 180);
        double y = step * Math.sin(heading * Math.PI / 180) / (Math.cos(latitude * Math.PI / 180) * 111320);

        // x is still in metres and is converted at about 111132 m per degree of latitude.
        this.latitude += x / 111132.0;
        this.longitude += y;

        this.pos = new LatLng(latitude, longitude);
    }

    public void climb(long timeElapsedMS){
        // Rates between -128 and 128 inclusive are treated as level flight, and the altitude is
        // left alone.
        if(verticalSpeed < -128 || verticalSpeed > 128) {
            int altFTmin = (canAnimate) ? (int)(0.9 * verticalSpeed) : (int)(0.5 * verticalSpeed);
            // The per-minute rate divided by 60000 gives a per-millisecond rate. For example, 1200
            // with canAnimate true gives 1080 / 60000 = 0.018, so 1000 ms adds 18.
            double altMG = altFTmin / 60000.0;
            this.altitude = (int) (this.altitude + altMG * timeElapsedMS);
            if (this.altitude < 0) {
                this.altitude = 0;
            }
        }
    }

    public void update(DrawableFlight df) {
        // Position is taken from df.pos rather than df.latitude and df.longitude, so the three
        // stay consistent.
        this.latitude = df.pos.latitude;
        this.longitude = df.pos.longitude;
        this.pos = df.pos;
        this.heading = df.heading;
        this.speed = df.speed;
        this.groundTraffic = df.groundTraffic;
        this.isFiltered = df.isFiltered;
        this.verticalSpeed = df.verticalSpeed;
        // The same altitude as the previous report means the feed has not moved. The locally
        // climbed value is kept, and the rate is slowed, unless it has drifted more than 512 from
        // the report. A new altitude snaps to the report and restores the full rate.
        if(df.altitude == prevAltitude)
        {
            canAnimate = false;
            if(Math.abs(df.altitude - altitude) > 512){
                // Instant jump to altitude
                this.altitude = df.altitude;
            }
        } else {
            this.altitude = df.altitude;
            canAnimate = true;
        }
        this.prevAltitude = df.altitude;
        this.timestamp = df.timestamp;
    }

    public void updateMarkerPosition() {
        // marker is null until assigned from outside, so calling this earlier throws
        // NullPointerException.
        marker.setPosition(pos);
    }
}
