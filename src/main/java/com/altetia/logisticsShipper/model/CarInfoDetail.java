/*
 * Keeps a carrier's detail and the lines he runs as parsed from the reply, with getters and
 * setters and no logic. Compared with CarDetailBean it adds distance, order_quantity and selected,
 * keeps the rating as a float and has no auth_status, kong or addtime. The lines are LineBean, a
 * LineDataList subclass that adds nothing, so each line offers exactly what LineDataList offers.
 */
package com.altetia.logisticsShipper.model;

import java.util.List;

/**
 * A carrier in detail with the lines he runs (car/getInfo, broker/getInfo for a route):
 * coordinates as text ("0" when unknown). selected 1 means some lines match the route asked for,
 * and those lines have selected 1 too.
 */
public class CarInfoDetail {

    private String name;
    private String portrait;
    private String mobile;
    private String code;
    private String coach_type;
    private String length;
    /**
     * A count kept as text, as in the Carbean2 rows; as text "9" sorts after "12", so any ordering
     * by it needs a parse.
     */
    private String order_quantity;
    /**
     * A float, so a missing rating reads as 0.0 rather than null and cannot be told from a real
     * zero.
     */
    private float score;
    private String address;
    /**
     * Text as the reply gives it; no unit is added or converted here.
     */
    private String distance;
    /**
     * Text, so the "0" for unknown must be tested before parsing, since "0" parses to 0.0, a real
     * coordinate.
     */
    private String longitude;
    private String latitude;
    private String update_address_time;
    /**
     * An int: an absent key leaves 0, the same as no matching line, so the two cases cannot be
     * told apart from this value.
     */
    private int selected;
    /**
     * Null when the key is absent; a reader walking the lines to find those with selected 1 must
     * guard for that.
     */
    private List<LineBean> line;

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

    public String getOrder_quantity() {
        return order_quantity;
    }

    public void setOrder_quantity(String order_quantity) {
        this.order_quantity = order_quantity;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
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

    /**
     * Returns the flag as stored; only 1 is given a meaning, and any other value, 0 included,
     * reads as no match.
     */
    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public List<LineBean> getLine() {
        return line;
    }

    public void setLine(List<LineBean> line) {
        this.line = line;
    }

    /**
     * A line the carrier runs, with its prices and transit time.
     */
    public static class LineBean extends LineDataList {
    }
}
