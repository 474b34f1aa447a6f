// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapPoi; own code, not the SDK.
package com.baidu.mapapi.map;

/**
 * A place label of the map base layer. The stand-in map draws no base-layer labels, so none is
 * ever clicked; the type exists for OnMapClickListener.onMapPoiClick.
 */
public final class MapPoi {

    private MapPoi() {
    }
}
