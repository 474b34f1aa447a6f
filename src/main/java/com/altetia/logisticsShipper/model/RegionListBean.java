package com.altetia.logisticsShipper.model;

import java.util.List;

/**
 * The region lists of common/getProvince, getCitiesByProvinceId and getCountyByCityId: a status
 * (1 = success) and the regions, each an int id with its name. AddressBean, CityBean and
 * CountyBean are this list for provinces, cities and counties.
 */
public class RegionListBean<T extends RegionListBean.Region> {

    private int status;
    private List<T> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    /**
     * One region: its id and its name.
     */
    public static class Region {

        private int id;
        private String name;

        public Region() {
        }

        /**
         * Builds an entry that has only a name; its id stays 0.
         */
        public Region(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
