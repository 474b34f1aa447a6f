/*
 * Keeps one car owner's detail as the reply's fields, read and written through plain getters and
 * setters with no logic between them. Every value but kong and line is held as text, so numbers
 * such as the rating, car length or the coordinates must be parsed by whoever uses them. The lines
 * he runs come as LineDataList items, and line stays null when the reply leaves that key out.
 */
package com.altetia.logisticsShipper.model;

import java.util.List;

/**
 * A car owner in detail (car/getInfo): his car, where he was last seen (coordinates as text, "0"
 * when unknown), rating, registration time (seconds), the lines he runs. auth_status "3" is
 * verified; kong 1 is an empty car.
 */
public class CarDetailBean {

    private String name;
    private String portrait;
    private String mobile;
    private String auth_status;
    private String code;
    private String coach_type;
    private String length;
    /**
     * The only int here: a reply without this key leaves 0, which is not the value 1 that marks an
     * empty car.
     */
    private int kong;
    /**
     * The rating is text here, while CarInfoDetail and the Carbean2 rows keep it as a float, so
     * moving a value between them needs a parse.
     */
    private String score;
    /**
     * Seconds as text; a millisecond clock needs it parsed and multiplied by 1000, e.g.
     * "1500000000" becomes 1500000000000.
     */
    private String addtime;
    private String address;
    /**
     * Text, so the "0" for an unknown position is a string match; parsing "0" gives 0.0, a real
     * point, so test for "0" before converting.
     */
    private String longitude;
    private String latitude;
    private String update_address_time;
    /**
     * Elements are the base LineDataList, whereas CarInfoDetail holds its LineBean subclass; since
     * Java generics are invariant, a List<LineBean> cannot be assigned here without copying.
     */
    private List<LineDataList> line;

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

    public int getKong() {
        return kong;
    }

    public void setKong(int kong) {
        this.kong = kong;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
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

    /**
     * Returns the list as stored, null when the key was absent and empty when the reply sent an
     * empty array.
     */
    public List<LineDataList> getLine() {
        return line;
    }

    public void setLine(List<LineDataList> line) {
        this.line = line;
    }
}
