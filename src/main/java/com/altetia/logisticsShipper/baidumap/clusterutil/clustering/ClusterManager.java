/*
 * Groups map items into square grid cells of CELL_SIZE map pixels at the current zoom and draws
 * one marker per non-empty cell. A single item shows its own icon; a larger group shows a
 * generated count icon. The caller adds items, calls cluster(), and registers this object as the
 * map's status-change and marker-click listener. onMapStatusChangeFinish re-clusters whenever the
 * zoom differs from the one last clustered. mMarkers maps each drawn marker back to its group,
 * which is how clicks are routed and how old markers are removed before each redraw.
 */
package com.altetia.logisticsShipper.baidumap.clusterutil.clustering;

import android.content.Context;

import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.baidumap.clusterutil.ui.IconGenerator;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 标记聚合管理：把地图上相距不到约 60dp 的标记项合成一个带数量的聚合标记，缩放后重新聚合。
 * 它接管地图的状态变化与标记点击，再转给各监听：任何标记被点击先回调 onAllMarkerClickListener，
 * 再按单项 / 聚合分别回调；状态变化结束时回调 onMyMapStatusChangeListener。
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {

    /**
     * 聚合网格边长（dp 与地图像素同尺度）
     */
    private static final double CELL_SIZE = 60;

    private final Context mContext;
    private final BaiduMap mMap;
    /**
     * Items persist across cluster() calls. addItems and clearItems only change this list, and the
     * map changes only when cluster() runs again, directly or after a zoom change.
     */
    private final List<T> mItems = new ArrayList<>();
    /**
     * 当前地图上由本管理器画出的标记及其对应的聚合
     */
    private final Map<Marker, StaticCluster<T>> mMarkers = new HashMap<>();
    /**
     * Until cluster() first runs, -1 matches no real zoom level, so the first finished map status
     * change clusters.
     */
    private float mClusteredZoom = -1;

    private onMyMapStatusChangeListener mStatusChangeFinishListener;
    private onAllMarkerClickListener mAllMarkerClickListener;
    private OnClusterClickListener<T> mClusterClickListener;
    private OnClusterItemClickListener<T> mClusterItemClickListener;

    public ClusterManager(Context context, BaiduMap map) {
        mContext = context;
        mMap = map;
    }

    public void addItems(Collection<T> items) {
        mItems.addAll(items);
    }

    public void clearItems() {
        mItems.clear();
    }

    /**
     * 按当前缩放级别重新聚合并重画本管理器的标记
     */
    public void cluster() {
        // Only markers this manager drew are removed. Other overlays on the map stay.
        for (Marker marker : mMarkers.keySet()) {
            marker.remove();
        }
        mMarkers.clear();
        // Recording the zoom lets onMapStatusChangeFinish skip re-clustering at the same level.
        // The cell below halves with each zoom step: at zoom 10 the world is 256 × 2^10 = 262144
        // pixels wide, so a cell is 60/262144 ≈ 0.00023 of it.
        mClusteredZoom = mMap.getMapStatus().zoom;
        // Web Mercator world coordinates (0..1); one grid cell is CELL_SIZE map pixels at this zoom.
        double cell = CELL_SIZE / (256 * Math.pow(2, mClusteredZoom));
        // The LinkedHashMap keeps cells in the order their first item appeared, so markers are
        // added in item order.
        Map<String, StaticCluster<T>> cells = new LinkedHashMap<>();
        for (T item : mItems) {
            LatLng p = item.getPosition();
            // x and y are the point's Mercator position scaled to 0..1, with y growing southward;
            // the equator gives y = 0.5. Flooring each by the cell size names the cell, so items
            // in the same cell share a key.
            double x = (p.longitude + 180) / 360;
            double sin = Math.sin(Math.toRadians(p.latitude));
            double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
            String key = (long) Math.floor(x / cell) + ":" + (long) Math.floor(y / cell);
            StaticCluster<T> cluster = cells.get(key);
            if (cluster == null) {
                cluster = new StaticCluster<>();
                cells.put(key, cluster);
            }
            cluster.items.add(item);
        }
        // Each cell becomes one marker at the average of its items' positions, not at the cell's
        // centre.
        for (StaticCluster<T> cluster : cells.values()) {
            BitmapDescriptor icon;
            if (cluster.getSize() == 1) {
                icon = cluster.items.get(0).getBitmapDescriptor();
            } else {
                // A fresh generator per multi-item cell draws the cluster background with the item
                // count, e.g. "5", as text.
                IconGenerator generator = new IconGenerator(mContext);
                generator.setBackground(mContext.getResources().getDrawable(R.mipmap.map_marker_cluster));
                generator.setTextAppearance(R.style.ClusterIcon_TextAppearance);
                icon = BitmapDescriptorFactory.fromBitmap(generator.makeIcon(cluster.getSize() + ""));
            }
            Marker marker = (Marker) mMap.addOverlay(new MarkerOptions().position(cluster.getPosition()).icon(icon));
            mMarkers.put(marker, cluster);
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // A pan keeps the zoom and leaves the clusters as they are. Only a zoom change redraws.
        if (mapStatus.zoom != mClusteredZoom) {
            cluster();
        }
        if (mStatusChangeFinishListener != null) {
            mStatusChangeFinishListener.onMyMapStatusChangeFinish(mapStatus);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The all-marker listener hears every click first, including clicks on markers this
        // manager did not draw.
        if (mAllMarkerClickListener != null) {
            mAllMarkerClickListener.onAllMarkerClick(marker);
        }
        StaticCluster<T> cluster = mMarkers.get(marker);
        // A marker missing from mMarkers was not drawn here, so the click is reported as not
        // handled.
        if (cluster == null) {
            return false;
        }
        if (cluster.getSize() == 1) {
            // A one-item cell goes to the item listener with that item, and a larger cell to the
            // cluster listener. With no listener set, the click counts as unhandled.
            return mClusterItemClickListener != null && mClusterItemClickListener.onClusterItemClick(marker, cluster.items.get(0));
        }
        return mClusterClickListener != null && mClusterClickListener.onClusterClick(marker, cluster);
    }

    public void setMapStatusChangeFinishListener(onMyMapStatusChangeListener listener) {
        mStatusChangeFinishListener = listener;
    }

    public void onAllMarkerClickListener(onAllMarkerClickListener listener) {
        mAllMarkerClickListener = listener;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        mClusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        mClusterItemClickListener = listener;
    }

    /**
     * 地图状态变化结束
     */
    public interface onMyMapStatusChangeListener {
        void onMyMapStatusChangeFinish(MapStatus mapStatus);
    }

    /**
     * 任意标记被点击（包括不属于聚合的标记）
     */
    public interface onAllMarkerClickListener {
        void onAllMarkerClick(Marker marker);
    }

    /**
     * 聚合标记被点击
     */
    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Marker marker, Cluster<T> cluster);
    }

    /**
     * 单个标记项被点击
     */
    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(Marker marker, T item);
    }

    private static class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        /**
         * Only cluster() fills this, and it adds an item right after creating each group, so
         * getPosition never divides by zero for those groups.
         */
        private final List<T> items = new ArrayList<>();

        @Override
        public LatLng getPosition() {
            // A plain average of latitudes and longitudes: items at (30, 120) and (32, 122) give
            // (31, 121).
            double lat = 0;
            double lng = 0;
            for (T item : items) {
                lat += item.getPosition().latitude;
                lng += item.getPosition().longitude;
            }
            return new LatLng(lat / items.size(), lng / items.size());
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
