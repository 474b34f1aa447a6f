// Stand-in for the Baidu Map SDK's com.baidu.mapapi.model.LatLng; own code, not the SDK.
package com.baidu.mapapi.model;

/** A point in bd09ll coordinates, latitude first. */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
