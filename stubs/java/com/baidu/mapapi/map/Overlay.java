// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Overlay; own code, not the SDK.
package com.baidu.mapapi.map;

/** Something drawn on a BaiduMap; {@link BaiduMap#addOverlay} makes it from its options. */
public abstract class Overlay {

    BaiduMap map;
    int zIndex;

    Overlay() {
    }

    /** Takes it off the map it was added to (nothing happens if it is no longer there). */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
