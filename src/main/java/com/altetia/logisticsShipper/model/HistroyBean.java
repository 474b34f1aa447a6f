/*
 * Holds one saved contact as public fields plus accessors over the same storage, so a screen that
 * writes tel directly and another that calls getTel() see the same value. Being Serializable lets
 * a contact be written whole with Java serialization. No serialVersionUID is declared, so the JVM
 * derives one from the class shape; changing the fields changes that id, and contacts serialized
 * before the change then fail to read.
 */
package com.altetia.logisticsShipper.model;

import java.io.Serializable;

/**
 * A saved sender or receiver contact (user/getContactList): name, phone, region names with their
 * ids (as text) and the street address. is_default 2 marks the default contact. The screens read
 * the fields directly or through the accessors.
 */
public class HistroyBean implements Serializable {

    public String id;
    public String name;
    public String tel;
    public String province;
    public String city;
    public String county;
    /**
     * Each id is text kept beside its name, and nothing here keeps the two in step, so change a
     * name and its id together.
     */
    public String province_id;
    public String city_id;
    public String county_id;
    public String address;
    /**
     * The only private field, reached only through its getter and setter. A payload without it
     * leaves 0, which is not 2, so such a contact is not the default.
     */
    private int is_default;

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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCounty_id() {
        return county_id;
    }

    public void setCounty_id(String county_id) {
        this.county_id = county_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }
}
