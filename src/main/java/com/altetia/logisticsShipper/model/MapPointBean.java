/*
 * Wraps the car owners around a point in one object whose only field is that list. Each ListBean
 * row carries what a map marker needs, a position and a few car details, all stored as read and
 * returned by getters. No value is parsed or checked here, so callers convert coordinates and
 * distance themselves.
 */
package com.altetia.logisticsShipper.model;

import java.util.List;

/**
 * The car owners around a point (car/getCarlist).
 */
public class MapPointBean {

    /**
     * Null when the payload has no list. The getter returns this list itself, so a caller must
     * check it for null, and any change the caller makes to the list changes this object too.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A car owner on the map: his car, where and when he was last seen (coordinates as text) and
     * kong 1 when his car is empty.
     */
    public static class ListBean {

        private String id;
        private String name;
        private String portrait;
        private String mobile;
        private String code;
        private String coach_type;
        private String length;
        private String address_area;
        /**
         * Text. Double.parseDouble turns "116.40" into 116.4, but a null or empty value throws, so
         * rows without a position need to be skipped before placing a marker.
         */
        private String longitude;
        private String latitude;
        private String update_address_time;
        private String distance;
        /**
         * An int here, unlike the text kong of FindCarModel. A missing value reads 0, so only 1
         * counts as empty.
         */
        private int kong;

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

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCoach_type() {
            return coach_type;
        }

        public void setCoach_type(String coach_type) {
            this.coach_type = coach_type;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getAddress_area() {
            return address_area;
        }

        public void setAddress_area(String address_area) {
            this.address_area = address_area;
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

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public int getKong() {
            return kong;
        }

        public void setKong(int kong) {
            this.kong = kong;
        }
    }
}
