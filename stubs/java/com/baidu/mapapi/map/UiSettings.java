// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.UiSettings; own code, not the SDK.
package com.baidu.mapapi.map;

/**
 * The map's gesture and widget switches. The stand-in map draws no compass and has no rotate
 * gesture, so it only keeps what it is told.
 */
public final class UiSettings {

    boolean rotateGesturesEnabled = true;
    boolean compassEnabled = true;

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
