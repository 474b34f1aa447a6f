/*
 * Holds one row of the find lists as plain fields read from the server. Car owners and logistics
 * companies share this shape, so fields that do not apply to a row stay null or 0. The screens
 * read each row through the getters, and nothing here computes or checks a value.
 */
package com.altetia.logisticsShipper.model;

import java.util.List;

/**
 * A car owner (car/getList) or a logistics company with its lines (broker/getList) in the find
 * lists. auth_status "3" is verified; kong "1" is an empty car; res 1 marks a row the user has
 * already opened.
 */
public class FindCarModel {

    private String id;
    private String name;
    private String portrait;
    private String mobile;
    /**
     * Text, so test it with "3".equals(getAuth_status()); written that way, a row without the
     * field reads as not verified instead of throwing on null.
     */
    private String auth_status;
    private String address;
    private String address_area;
    /**
     * Kept as the server's text, so any sorting or arithmetic on it must parse it first.
     */
    private String distance;
    private String update_address_time;
    private String code;
    private String coach_type;
    private String length;
    /**
     * Text here but an int in MapPointBean.ListBean, so the same empty-car check is
     * "1".equals(kong) in this class and kong == 1 in that one.
     */
    private String kong;
    private String score;
    private String trading_volume;
    private String delivering_amount;
    /**
     * An int, so a row whose payload has no res stays 0 and shows as not yet opened; only 1 marks
     * it.
     */
    private int res;
    /**
     * Null until set, and the getter returns this list itself. Reading the last line therefore
     * needs a null check and a size check, e.g. a size of 3 gives index 2.
     */
    private List<LineBean> line;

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

    public String getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(String auth_status) {
        this.auth_status = auth_status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_area() {
        return address_area;
    }

    public void setAddress_area(String address_area) {
        this.address_area = address_area;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getUpdate_address_time() {
        return update_address_time;
    }

    public void setUpdate_address_time(String update_address_time) {
        this.update_address_time = update_address_time;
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

    public String getKong() {
        return kong;
    }

    public void setKong(String kong) {
        this.kong = kong;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTrading_volume() {
        return trading_volume;
    }

    public void setTrading_volume(String trading_volume) {
        this.trading_volume = trading_volume;
    }

    public String getDelivering_amount() {
        return delivering_amount;
    }

    public void setDelivering_amount(String delivering_amount) {
        this.delivering_amount = delivering_amount;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public List<LineBean> getLine() {
        return line;
    }

    public void setLine(List<LineBean> line) {
        this.line = line;
    }

    /**
     * A line the carrier runs; the lists show the last one.
     */
    public static class LineBean extends LineDataList {
    }
}
