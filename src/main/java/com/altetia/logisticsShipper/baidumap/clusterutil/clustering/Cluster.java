/*
 * A group of map items as handed to cluster click listeners: the items, how many there are, and
 * one position for the whole group.
 */
package com.altetia.logisticsShipper.baidumap.clusterutil.clustering;

import com.baidu.mapapi.model.LatLng;

import java.util.Collection;

/**
 * 一组在当前缩放级别下靠得很近的标记项
 */
public interface Cluster<T extends ClusterItem> {

    /**
     * 聚合标记的位置（各项位置的平均）
     */
    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
