// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.geocode.GeoCodeResult; own code, not the SDK.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * The answer to an address search. The app never asks for one (it only reverse-geocodes), so the
 * stand-in GeoCoder makes none; the type is what the listener declares.
 */
public class GeoCodeResult extends SearchResult {

    private LatLng location;
    private String address;

    GeoCodeResult() {
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }
}
