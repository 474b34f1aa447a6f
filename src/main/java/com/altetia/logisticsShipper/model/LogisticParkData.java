/*
 * Holds one park from a nearby search as text fields read through getters; nothing here converts
 * or checks them.
 */
package com.altetia.logisticsShipper.model;

/**
 * A logistics park near a point (common/getdistance): its name, address, coordinates (as text)
 * and distance in metres.
 */
public class LogisticParkData {

    private String company_name;
    private String detailed;
    /**
     * Coordinates and distance are text and must be parsed before placing a marker or comparing
     * parks, e.g. a distance of "1500" parses to 1500 metres, which is 1.5 km.
     */
    private String longitude;
    private String latitude;
    private String distance;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getDetailed() {
        return detailed;
    }

    public void setDetailed(String detailed) {
        this.detailed = detailed;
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
}
