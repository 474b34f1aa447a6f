// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.InfoWindow; own code, not the SDK.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * A view shown on the map at a point: its bottom centre sits {@code yOffset} pixels below the point
 * (a negative offset lifts it above). The view stays a live child of the MapView, so its own
 * click listeners work.
 */
public class InfoWindow {

    final View view;
    final LatLng position;
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }
}
