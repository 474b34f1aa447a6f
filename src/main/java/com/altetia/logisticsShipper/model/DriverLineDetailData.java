/*
 * Holds one record of profile, location and count fields, plus two lists, hy of HyBean and line of
 * LineBean, with each LineBean owning its own list of TujingdiBean. The classes have no logic:
 * every setter stores exactly what it is given, null included, and no field is derived from
 * another. The outer class and all three nested classes implement Serializable. Java serialization
 * can therefore write a whole record with its nested lists, as long as the List implementations
 * placed in the fields are serializable too.
 */
package com.altetia.logisticsShipper.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serial version is computed from the class structure.
 * Adding, removing or retyping a field changes it, and bytes written before that change then fail
 * to deserialize with InvalidClassException.
 */
public class DriverLineDetailData implements Serializable {

    /**
     * An int that starts at 0 until set. LineBean has its own separate selected, and setting one
     * leaves the other unchanged.
     */
    private int selected;
    private String name;
    /**
     * score and order_quantity are primitives, so an unset value reads as 0 and cannot be told
     * apart from a real 0.
     */
    private int score;
    private String portrait;
    private String mobile;
    /**
     * Kept as a String, so compare it with equals. Using == compares references and can be false
     * for equal text.
     */
    private String auth_status;
    private int order_quantity;
    private String company_info;
    private String door_header;
    /**
     * trading_volume, delivering_amount and distance are Strings, so any arithmetic needs parsing
     * first. Double.parseDouble throws NullPointerException on null and NumberFormatException on
     * non-numeric text.
     */
    private String trading_volume;
    private String delivering_amount;
    private String addtime;
    private String address;
    private String distance;
    private String update_address_time;
    /**
     * Coordinates are separate Strings that nothing pairs. Setting longitude leaves latitude as it
     * was, so a caller updating a position must set both.
     */
    private String longitude;
    private String latitude;
    /**
     * Both lists start null and stay null until their setters run, so callers must check before
     * iterating; an unset list is null, not empty.
     */
    private List<HyBean> hy;
    private List<LineBean> line;

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this object's contents.
     */
    public List<HyBean> getHy() {
        return hy;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setHy(List<HyBean> hy) {
        this.hy = hy;
    }

    public String getDoor_header() {
        return door_header;
    }

    public void setDoor_header(String door_header) {
        this.door_header = door_header;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(String auth_status) {
        this.auth_status = auth_status;
    }

    public int getOrder_quantity() {
        return order_quantity;
    }

    public void setOrder_quantity(int order_quantity) {
        this.order_quantity = order_quantity;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getUpdate_address_time() {
        return update_address_time;
    }

    public void setUpdate_address_time(String update_address_time) {
        this.update_address_time = update_address_time;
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

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getCompany_info() {
        return company_info;
    }

    public void setCompany_info(String company_info) {
        this.company_info = company_info;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * Same sharing rule as getHy: the returned list is the live field.
     */
    public List<LineBean> getLine() {
        return line;
    }

    public void setLine(List<LineBean> line) {
        this.line = line;
    }

    /**
     * Static nested, so it holds no reference to an enclosing DriverLineDetailData. It can be
     * built with new DriverLineDetailData.LineBean() and serialized on its own without pulling in
     * an outer record.
     */
    public static class LineBean implements Serializable {

        /**
         * Independent of the outer class's selected and also 0 until set.
         */
        private int selected;
        /**
         * Public unlike its siblings, so code can bypass the accessors. It is a String and nothing
         * links it to the tujingdi list, so setting one leaves the other unchanged.
         */
        public String tu_jing_di;
        private String weight_price;
        private String id;
        private String all_price;
        private String star_city;
        /**
         * Each place comes as a code field and a _name field that nothing keeps in step. Setting
         * star_city does not update star_city_name, so callers must set both, and the same holds
         * for every end_ pair.
         */
        private String star_city_name;
        private String star_county;
        private String star_county_name;
        private String star_province;
        private String star_province_name;
        private String end_province;
        private String end_city;
        private String end_province_name;
        private String end_city_name;
        private String end_county_name;
        private String end_county;

        private String cargo_price;

        private String transport_day;

        /**
         * An int that defaults to 0 when never set; its setter accepts any int.
         */
        private int is_broker;

        public String getTu_jing_di() {
            return tu_jing_di;
        }

        public void setTu_jing_di(String tu_jing_di) {
            this.tu_jing_di = tu_jing_di;
        }

        /**
         * Returns the live list field, so edits made through the result change this LineBean.
         */
        public List<TujingdiBean> getTujingdi() {
            return tujingdi;
        }

        public void setTujingdi(List<TujingdiBean> tujingdi) {
            this.tujingdi = tujingdi;
        }

        /**
         * Declared after its accessors, which Java allows because field position does not affect
         * access. It stays null until setTujingdi is called.
         */
        private List<TujingdiBean> tujingdi;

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

        public int getIs_broker() {
            return is_broker;
        }

        public void setIs_broker(int is_broker) {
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
         * Must stay Serializable. Otherwise, serializing a LineBean whose tujingdi list has
         * elements would throw NotSerializableException.
         */
        public static class TujingdiBean implements Serializable{

            private String id;
            private String name;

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
        }
    }

    /**
     * Static and Serializable like LineBean, so hy entries serialize with the outer record. It
     * pairs each send_ and receipt_ province, city and county id with a _name field, and nothing
     * syncs the two.
     */
    public static class HyBean implements Serializable {

        private String coach_type;
        private String property;
        private String send_city_id;
        private String id;
        private String car_length;
        private String send_county_id;
        /**
         * The only camelCase field here, so its accessors are getCarTypeInfo and setCarTypeInfo
         * rather than underscore forms.
         */
        private String carTypeInfo;
        private String receipt_county_id;
        private String send_city_name;
        private String receipt_county_name;
        private String send_tel;
        /**
         * number and unit are separate Strings that nothing combines, so any display needing both
         * must read each one.
         */
        private String number;
        private String unit;

        private String send_province_id;
        private String send_province_name;
        private String send_county_name;
        private String receipt_province_id;
        private String receipt_city_id;
        private String receipt_province_name;
        private String receipt_city_name;
        /**
         * A String with no enforced format, so compareTo on it orders by characters, not by time.
         */
        private String addtime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProperty() {
            return property;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getCoach_type() {
            return coach_type;
        }

        public void setCoach_type(String coach_type) {
            this.coach_type = coach_type;
        }

        public String getCar_length() {
            return car_length;
        }

        public void setCar_length(String car_length) {
            this.car_length = car_length;
        }

        public String getSend_province_id() {
            return send_province_id;
        }

        public void setSend_province_id(String send_province_id) {
            this.send_province_id = send_province_id;
        }

        public String getSend_city_id() {
            return send_city_id;
        }

        public void setSend_city_id(String send_city_id) {
            this.send_city_id = send_city_id;
        }

        public String getSend_county_id() {
            return send_county_id;
        }

        public void setSend_county_id(String send_county_id) {
            this.send_county_id = send_county_id;
        }

        public String getReceipt_province_id() {
            return receipt_province_id;
        }

        public void setReceipt_province_id(String receipt_province_id) {
            this.receipt_province_id = receipt_province_id;
        }

        public String getReceipt_city_id() {
            return receipt_city_id;
        }

        public void setReceipt_city_id(String receipt_city_id) {
            this.receipt_city_id = receipt_city_id;
        }

        public String getReceipt_county_id() {
            return receipt_county_id;
        }

        public void setReceipt_county_id(String receipt_county_id) {
            this.receipt_county_id = receipt_county_id;
        }

        public String getSend_province_name() {
            return send_province_name;
        }

        public void setSend_province_name(String send_province_name) {
            this.send_province_name = send_province_name;
        }

        public String getSend_city_name() {
            return send_city_name;
        }

        public void setSend_city_name(String send_city_name) {
            this.send_city_name = send_city_name;
        }

        public String getSend_county_name() {
            return send_county_name;
        }

        public void setSend_county_name(String send_county_name) {
            this.send_county_name = send_county_name;
        }

        public String getReceipt_province_name() {
            return receipt_province_name;
        }

        public void setReceipt_province_name(String receipt_province_name) {
            this.receipt_province_name = receipt_province_name;
        }

        public String getReceipt_city_name() {
            return receipt_city_name;
        }

        public void setReceipt_city_name(String receipt_city_name) {
            this.receipt_city_name = receipt_city_name;
        }

        public String getReceipt_county_name() {
            return receipt_county_name;
        }

        public void setReceipt_county_name(String receipt_county_name) {
            this.receipt_county_name = receipt_county_name;
        }

        public String getCarTypeInfo() {
            return carTypeInfo;
        }

        public void setCarTypeInfo(String carTypeInfo) {
            this.carTypeInfo = carTypeInfo;
        }

        public String getSend_tel() {
            return send_tel;
        }

        public void setSend_tel(String send_tel) {
            this.send_tel = send_tel;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            // Like every setter in this file, it stores the argument as given with no validation.
            this.addtime = addtime;
        }
    }
}
