/*
 * A plain holder for a partner search result: two lists of one nested partner type. Each is
 * reached only through its getter and setter, and the class has no checks or logic of its own.
 * Every field starts null and stays so until its setter runs, so readers must expect null lists
 * and null strings.
 */
package com.altetia.logisticsShipper.model;

import java.util.List;

/**
 * The local delivery partners around a place (pei/getpeiList): list1, whose first partner the
 * screen shows as its large card, and list2, listed after the rest of list1.
 */
public class PeiDataModel {

    /**
     * Null until setList1 runs, so code that takes the first partner must check for both null and
     * an empty list.
     */
    private List<List1Bean> list1;
    /**
     * Same element type as list1, so one routine that draws a partner can serve entries of either
     * list.
     */
    private List<List1Bean> list2;

    public List<List1Bean> getList1() {
        return list1;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through this
     * getter.
     */
    public void setList1(List<List1Bean> list1) {
        this.list1 = list1;
    }

    public List<List1Bean> getList2() {
        return list2;
    }

    public void setList2(List<List1Bean> list2) {
        this.list2 = list2;
    }

    /**
     * A partner: its picture, name, address, telephone, coordinates (as text), distance and the
     * names of the services it offers.
     */
    public static class List1Bean {

        private String id;
        private String img;
        private String ncompany_name;
        private String address;
        private String telephone;
        /**
         * Longitude and latitude are text, so code that places the partner on a map must parse
         * them, and a null or malformed value fails there rather than here.
         */
        private String longitude;
        private String latitude;
        /**
         * Distance is text as well, so sorting partners by it needs parsing first.
         */
        private String distance;
        /**
         * Service names only; null when the setter never ran.
         */
        private List<String> services;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getNcompany_name() {
            return ncompany_name;
        }

        public void setNcompany_name(String ncompany_name) {
            this.ncompany_name = ncompany_name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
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

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public List<String> getServices() {
            return services;
        }

        public void setServices(List<String> services) {
            this.services = services;
        }
    }
}
