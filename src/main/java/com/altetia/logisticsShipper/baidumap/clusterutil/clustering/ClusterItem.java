package com.altetia.logisticsShipper.baidumap.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

/**
 * 可聚合的地图标记项
 */
public interface ClusterItem {

    /**
     * 标记位置
     */
    LatLng getPosition();

    /**
     * 单独显示时的标记图标
     */
    BitmapDescriptor getBitmapDescriptor();
}
