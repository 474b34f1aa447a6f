/*
 * Keeps the markers it drew for one PoiResult and tags each with its POI's index in a Bundle.
 * addToMap replaces the previous markers. onMarkerClick reads the index back and passes it to
 * onPoiClick, which a subclass overrides to act on the click.
 */
package com.altetia.logisticsShipper.baidumap.overlayutil;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示 POI 检索结果的覆盖物：每个 POI 一个标记（图标由构造时给出）。设为地图的标记点击监听后，
 * 点击其中的标记回调 onPoiClick(该 POI 在 getPoiResult().getAllPoi() 中的序号)。
 */
public class PoiOverlay implements BaiduMap.OnMarkerClickListener {

    private static final String INDEX = "index";

    private final BaiduMap mBaiduMap;
    private final int mIcon;
    /**
     * The markers from the last addToMap. They are removed before the next draw and tell this
     * overlay's markers apart from others on a click.
     */
    private final List<Marker> mMarkers = new ArrayList<>();
    private PoiResult mPoiResult;

    /**
     * @param baiduMap 该 PoiOverlay 引用的 BaiduMap 对象
     * @param icon     POI 标记图标资源
     */
    public PoiOverlay(BaiduMap baiduMap, int icon) {
        mBaiduMap = baiduMap;
        mIcon = icon;
    }

    public void setData(PoiResult poiResult) {
        mPoiResult = poiResult;
    }

    public PoiResult getPoiResult() {
        return mPoiResult;
    }

    /**
     * 把（上次加的标记换成）当前数据的标记加到地图上
     */
    public void addToMap() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
        // With no result or no POI list, the old markers are still cleared, so the map shows none.
        if (mPoiResult == null || mPoiResult.getAllPoi() == null) {
            return;
        }
        List<PoiInfo> pois = mPoiResult.getAllPoi();
        for (int i = 0; i < pois.size(); i++) {
            // A POI without a location gets no marker but keeps its index, so stored indices
            // always match positions in getAllPoi().
            if (pois.get(i).location == null) {
                continue;
            }
            Bundle bundle = new Bundle();
            bundle.putInt(INDEX, i);
            mMarkers.add((Marker) mBaiduMap.addOverlay(new MarkerOptions().position(pois.get(i).location)
                    .icon(BitmapDescriptorFactory.fromResource(mIcon)).extraInfo(bundle)));
        }
    }

    /**
     * 覆写此方法以改变默认点击行为
     *
     * @param index 被点击的 POI 在 PoiResult.getAllPoi() 中的索引
     */
    public boolean onPoiClick(int index) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers this overlay did not draw are reported as not handled, so other markers' clicks
        // pass through.
        if (!mMarkers.contains(marker)) {
            return false;
        }
        return onPoiClick(marker.getExtraInfo().getInt(INDEX));
    }
}
