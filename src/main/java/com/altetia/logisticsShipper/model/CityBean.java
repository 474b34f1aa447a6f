package com.altetia.logisticsShipper.model;

/**
 * The city list of one province (common/getCitiesByProvinceId).
 */
public class CityBean extends RegionListBean<CityBean.DataBean> {

    public static class DataBean extends RegionListBean.Region {

        public DataBean() {
        }

        public DataBean(String name) {
            super(name);
        }
    }
}
