// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.poi.PoiDetailResult; own code, not the SDK.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** The app asks for no place details, so the stand-in makes none; the listener declares the type. */
public class PoiDetailResult extends SearchResult {

    PoiDetailResult() {
    }
}
