// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.core.PoiInfo; own code, not the SDK.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** A place found by a search. */
public class PoiInfo {

    public String name;
    public String address;
    public LatLng location;

    public PoiInfo() {
    }
}
