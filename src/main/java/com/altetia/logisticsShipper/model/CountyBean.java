package com.altetia.logisticsShipper.model;

/**
 * The county list of one city (common/getCountyByCityId).
 */
public class CountyBean extends RegionListBean<CountyBean.DataBean> {

    public static class DataBean extends RegionListBean.Region {
    }
}
