// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.poi.PoiIndoorResult; own code, not the SDK.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** The app makes no indoor search, so the stand-in makes none; the listener declares the type. */
public class PoiIndoorResult extends SearchResult {

    PoiIndoorResult() {
    }
}
