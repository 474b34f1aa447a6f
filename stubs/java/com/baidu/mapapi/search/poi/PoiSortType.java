// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.poi.PoiSortType; own code, not the SDK.
package com.baidu.mapapi.search.poi;

/** The stand-in always answers nearest first. */
public enum PoiSortType {
    distance_from_near_to_far
}
