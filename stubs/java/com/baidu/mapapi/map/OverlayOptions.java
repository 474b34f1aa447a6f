// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.OverlayOptions; own code, not the SDK.
package com.baidu.mapapi.map;

/** Describes an overlay; {@link BaiduMap#addOverlay} turns it into one. */
public abstract class OverlayOptions {

    OverlayOptions() {
    }

    abstract Overlay createOverlay();
}
