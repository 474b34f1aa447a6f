/*
 * Carries one record of text fields: six location fields in star_ and end_ groups, each with a
 * matching _name field, price and timing strings, an is_broker value and an int selected. Every
 * private field has a plain getter and setter with no validation, conversion or side effects.
 * Values come back exactly as set, and unset fields stay null, or 0 for selected. The public
 * tujingdi list of PassData entries is read and written directly, with no accessor. The class and
 * PassData both implement Serializable, so a whole record, list included, can travel through Java
 * serialization.
 */
package com.altetia.logisticsShipper.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class shape.
 * Adding, removing or retyping a field changes that value, and copies serialized before the change
 * can no longer be read back.
 */
public class LineDataList implements Serializable {

    /**
     * 获取那种数据
     */
    private int selected;
    private String id;
    private String star_province;
    private String star_city;
    private String star_county;
    private String end_province;
    private String end_city;
    private String end_county;
    /**
     * Prices are kept as String, so any sum or comparison needs parsing by the caller. For
     * example, "10" and "10.0" are unequal strings here even though they parse to the same number.
     */
    private String weight_price;
    private String all_price;
    private String cargo_price;//货运费
    private String transport_day;//时效
    private String is_broker;


    private String star_province_name;
    private String star_city_name;
    private String star_county_name;
    private String end_province_name;
    private String end_city_name;
    private String end_county_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStar_province() {
        return star_province;
    }

    public void setStar_province(String star_province) {
        this.star_province = star_province;
    }

    public String getStar_city() {
        return star_city;
    }

    public void setStar_city(String star_city) {
        this.star_city = star_city;
    }

    public String getStar_county() {
        return star_county;
    }

    public void setStar_county(String star_county) {
        this.star_county = star_county;
    }

    public String getEnd_province() {
        return end_province;
    }

    public void setEnd_province(String end_province) {
        this.end_province = end_province;
    }

    public String getEnd_city() {
        return end_city;
    }

    public void setEnd_city(String end_city) {
        this.end_city = end_city;
    }

    public String getEnd_county() {
        return end_county;
    }

    public void setEnd_county(String end_county) {
        this.end_county = end_county;
    }

    public String getWeight_price() {
        return weight_price;
    }

    public void setWeight_price(String weight_price) {
        this.weight_price = weight_price;
    }

    public String getAll_price() {
        return all_price;
    }

    public void setAll_price(String all_price) {
        this.all_price = all_price;
    }

    public String getCargo_price() {
        return cargo_price;
    }

    public void setCargo_price(String cargo_price) {
        this.cargo_price = cargo_price;
    }

    public String getTransport_day() {
        return transport_day;
    }

    public void setTransport_day(String transport_day) {
        this.transport_day = transport_day;
    }

    public String getIs_broker() {
        return is_broker;
    }

    public void setIs_broker(String is_broker) {
        this.is_broker = is_broker;
    }

    public String getStar_province_name() {
        return star_province_name;
    }

    public void setStar_province_name(String star_province_name) {
        this.star_province_name = star_province_name;
    }

    public String getStar_city_name() {
        return star_city_name;
    }

    public void setStar_city_name(String star_city_name) {
        this.star_city_name = star_city_name;
    }

    public String getStar_county_name() {
        return star_county_name;
    }

    public void setStar_county_name(String star_county_name) {
        this.star_county_name = star_county_name;
    }

    public String getEnd_province_name() {
        return end_province_name;
    }

    public void setEnd_province_name(String end_province_name) {
        this.end_province_name = end_province_name;
    }

    public String getEnd_city_name() {
        return end_city_name;
    }

    public void setEnd_city_name(String end_city_name) {
        this.end_city_name = end_city_name;
    }

    public String getEnd_county_name() {
        return end_county_name;
    }

    public void setEnd_county_name(String end_county_name) {
        this.end_county_name = end_county_name;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * This list is public and has no accessors, unlike the other fields. It stays null until
     * assigned, so readers must check it before iterating.
     */
    public List<PassData> tujingdi;

    /**
     * PassData is a non-static inner class, so each instance keeps a hidden reference to the
     * LineDataList that created it. Building one needs an enclosing record (record.new
     * PassData()), and serializing a PassData also serializes that enclosing record.
     */
    public class PassData implements Serializable {
        public String id;
        public String name;
    }
}
