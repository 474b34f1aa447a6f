/*
 * A serializable record with only public fields and no methods, so callers read and write the
 * fields directly. It holds text values for sender and receiver sides, cargo and pricing, several
 * int status fields, and one Quation that carries its own list of Car entries. Quation and Car are
 * inner classes, so building either one needs an enclosing WaiBillBean instance.
 */
package com.altetia.logisticsShipper.model;

import java.io.Serializable;
import java.util.List;

public class WaiBillBean implements Serializable {

    public String id;
    public String code;
    public String number;
    public String type_id;
    public String type_name;
    public String status;
    /**
     * This field's name is written in non-ASCII letters, which Java allows. Any code or mapping
     * that binds fields by name must use that exact text.
     */
    public String 货物类型名称;
    public String weight;
    public String volume;
    public String estimated_cost;

    public String property;

    public String send_user;
    public String send_tel;
    public String send_province;
    public String send_city;
    public String send_county;
    public String send_longitude;
    public String send_latitude;
    public String send_address;
    public String receipt_user;
    public String receipt_tel;
    public String receipt_province;
    public String receipt_city;
    public String receipt_county;
    public String receipt_longitude;
    public String receipt_latitude;
    public String receipt_address;
    public String collect_price;
    public String addtime;
    public String unit;
    public String end_time;
    /**
     * transport, transfer_status, pay_status, collection and quotation_quantity are int and
     * default to 0 when unset. status and the other flag-like fields are String and default to
     * null.
     */
    public int transport;
    public int transfer_status;
    public String payment_type;
    public String quantity;
    public int pay_status;

    public String start_time;
    public String car_length;
    public String coach_type;
    public String consignor_id;
    /**
     * broker_id is a String here but a long in Quation. The send and receipt coordinates are
     * Strings here, while Car uses float longitude and latitude, so moving values between them
     * requires conversion.
     */
    public String broker_id;
    public String car_remarks;
    public String ship_type;
    public String property_show;
    public String send_province_id;
    public String send_city_id;
    public String send_county_id;
    public String receipt_province_id;
    public String receipt_city_id;
    public String receipt_county_id;
    public String is_allot_motorcade;
    public int collection;
    public String username;
    public String car_load;
    public String coach_type_show;
    public String expect_star;
    public String expect_end;

    public Quation quotation;
    public int quotation_quantity;
    public String ship_type_name;
    public String ship_type_show;
    public String payment_type_show;

    /**
     * Car is a non-static inner class, so each Car keeps a hidden reference to its enclosing
     * WaiBillBean. Serializing a Car therefore also writes that bean, and creating one needs
     * bean.new Car().
     */
    public class Car implements Serializable {

        public String id;
        public String code;

        public String user_id;
        public String name;
        public String portrait;
        public String length;
        public String coach_type;
        public String order_quantity;
        public float score;
        public String is_captain;
        public String mobile;
        public String distance;
        public String address;
        public float longitude;
        public float latitude;
        public String update_address_time;

    }

    public class Quation implements Serializable {
        public String status;
        public long car_user_id;
        public String name;
        public String portrait;
        public String length;
        public String coach_type;
        public String order_quantity;
        public float score;
        public String price;
        public String car_user_name;
        public String mobile;
        public String distance;
        public String address;
        public String code;
        public float longitude;
        public float latitude;
        public String start_time;
        public long broker_id;
        public String is_allot_motorcade;
        public String broker_name;
        public List<Car> cars;
    }
}
