/*
 * Wraps one page of carriers as status and data.list, the plainer row shape that Carbean's row
 * extends. A reader checks status, then takes data and its list; data or list is null when the
 * reply leaves that key out, so each step needs a guard. Rows hold identity, contact, last
 * position, order count and rating, every field as text except the float score. No logic sits in
 * any getter or setter, so values come back exactly as parsed.
 */
package com.altetia.logisticsShipper.model;

import java.util.List;

/**
 * One page of logistics companies (broker/getList): status (1 = success) and data.list.
 */
public class Carbean2 {

    /**
     * Zero when the key is missing, which is not success.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds only the list, so paging state has to be tracked by the caller.
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A carrier as the lists show it: who, where last seen (coordinates as text, "0" when
         * unknown), orders done and rating.
         */
        public static class ListBean {

            /**
             * The carrier's id, kept as text with no numeric form.
             */
            private String id;
            private String name;
            private String portrait;
            private String mobile;
            private String address;
            /**
             * Text, so the "0" for unknown is a string match; parsing "0" gives 0.0, a real point
             * on the map, so test for "0" before converting.
             */
            private String longitude;
            private String latitude;
            /**
             * Kept as the text sent, with no parsing into a time here.
             */
            private String update_address_time;
            /**
             * A count as text, e.g. "12"; summing or sorting by it needs a parse, since as text
             * "9" sorts after "12".
             */
            private String order_quantity;
            /**
             * A float: an absent rating reads as 0.0, the same as a rating of zero.
             */
            private float score;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPortrait() {
                return portrait;
            }

            public void setPortrait(String portrait) {
                this.portrait = portrait;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getUpdate_address_time() {
                return update_address_time;
            }

            public void setUpdate_address_time(String update_address_time) {
                this.update_address_time = update_address_time;
            }

            public String getOrder_quantity() {
                return order_quantity;
            }

            public void setOrder_quantity(String order_quantity) {
                this.order_quantity = order_quantity;
            }

            /**
             * Returns the float unrounded; any one-decimal display is left to the reader.
             */
            public float getScore() {
                return score;
            }

            public void setScore(float score) {
                this.score = score;
            }
        }
    }
}
