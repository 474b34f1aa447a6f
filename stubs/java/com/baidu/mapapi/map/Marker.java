// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Marker; own code, not the SDK.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/** An icon on the map whose bottom centre sits on its position. */
public final class Marker extends Overlay {

    final String title;
    final LatLng position;
    final BitmapDescriptor icon;
    final boolean draggable;
    private final Bundle extraInfo;

    Marker(String title, LatLng position, BitmapDescriptor icon, boolean draggable, Bundle extraInfo) {
        this.title = title;
        this.position = position;
        this.icon = icon;
        this.draggable = draggable;
        this.extraInfo = extraInfo;
    }

    public LatLng getPosition() {
        return position;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
