/*
 * A mutable holder for one payment entry: seven String fields and two int fields, each with a
 * plain setter and getter that store and return the value unchanged. It does not implement
 * Serializable, so it cannot go through Java serialization as it stands.
 */
package com.altetia.logisticsShipper.model;

public class PaymentDetail {

    private String id;
    private String code;
    private String number;
    private String unit;
    /**
     * pay_status and is_extract are int here and default to 0 when never set, while
     * PaymentModel.ListEntity holds fields with the same names as String. Code moving values
     * between the two must convert them, and it compares them with == here but with equals()
     * there.
     */
    private int pay_status;
    private String collect_price;
    private String pay_time;
    private String name;
    private int is_extract;

    public void setId(String id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public void setCollect_price(String collect_price) {
        this.collect_price = collect_price;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIs_extract(int is_extract) {
        this.is_extract = is_extract;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getNumber() {
        return number;
    }

    public String getUnit() {
        return unit;
    }

    public int getPay_status() {
        return pay_status;
    }

    public String getCollect_price() {
        return collect_price;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getName() {
        return name;
    }

    public int getIs_extract() {
        return is_extract;
    }
}
