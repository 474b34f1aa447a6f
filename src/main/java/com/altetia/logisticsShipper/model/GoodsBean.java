/*
 * Holds a flat record of fifty private fields behind getters and setters, with no logic between
 * them. Several values appear twice, either as a raw code plus a matching _show string or as a
 * region id plus a region name. Nothing derives one half from the other, so whoever fills the
 * object must set both. Unlike the beans in DriverLineDetailData, it does not implement
 * Serializable.
 */
package com.altetia.logisticsShipper.model;

public class GoodsBean {

    /**
     * The int fields collect_payment, pay_status, number, payment_type and quotation_status
     * default to 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private int collect_payment;
    private int pay_status;
    /**
     * collect_price, weight, volume and estimated_cost are Strings, so any sum or comparison needs
     * parsing first. For example, new BigDecimal("") throws NumberFormatException.
     */
    private String collect_price;
    private String unit;
    /**
     * number is an int while quantity is a String. They are separate fields and no code ties them,
     * so changing one leaves the other as it was.
     */
    private int number;
    private String end_time;
    private String username;
    /**
     * broker_id is a String while quotation_broker_id is an Object, so comparing them needs a
     * conversion. For example, "5".equals(Long.valueOf(5)) is false.
     */
    private String broker_id;
    private String id;
    private String code;
    /**
     * Stored as an int, while its label lives in payment_type_show; setPayment_type does not
     * refresh that label.
     */
    private int payment_type;
    /**
     * Unlike payment_type this code is a String, so it must be compared with equals.
     */
    private String ship_type;
    private String type_id;
    private String type_name;
    private String property;
    private String weight;
    private String volume;
    private String quantity;
    private String coach_type;
    private String car_length;
    private String car_load;
    private String car_remarks;
    private String expect_end;
    /**
     * The send_ and receipt_ fields form two parallel groups of the same shape: user, tel,
     * province, city and county ids, then address.
     */
    private String send_user;
    private String send_tel;
    /**
     * These id fields have matching name fields near the end, such as send_province. The two are
     * independent, so changing a region means setting both.
     */
    private String send_province_id;
    private String send_city_id;
    private String send_county_id;
    private String send_address;
    private String receipt_user;
    private String receipt_tel;
    private String receipt_province_id;
    private String receipt_city_id;
    private String receipt_county_id;
    private String receipt_address;
    private String estimated_cost;
    /**
     * status is a String while pay_status and quotation_status are ints, so checks on status need
     * equals rather than ==.
     */
    private String status;
    /**
     * Typed Object, so it may hold a value of any type. A caller must test with instanceof before
     * casting, or a ClassCastException follows.
     */
    private Object quotation_broker_id;
    private int quotation_status;
    private String addtime;
    /**
     * The four _show strings sit beside payment_type, ship_type, property and coach_type but are
     * plain fields that nothing here computes.
     */
    private String payment_type_show;
    private String ship_type_show;
    private String property_show;
    private String coach_type_show;
    private String send_province;
    private String send_city;
    private String send_county;
    private String receipt_province;
    private String receipt_city;
    private String receipt_county;

    public int getCollect_payment() {
        return collect_payment;
    }

    public void setCollect_payment(int collect_payment) {
        this.collect_payment = collect_payment;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public String getCollect_price() {
        return collect_price;
    }

    public void setCollect_price(String collect_price) {
        this.collect_price = collect_price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Accepts any int, including zero and negatives, with no range check.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBroker_id() {
        return broker_id;
    }

    public void setBroker_id(String broker_id) {
        this.broker_id = broker_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(int payment_type) {
        this.payment_type = payment_type;
    }

    public String getShip_type() {
        return ship_type;
    }

    public void setShip_type(String ship_type) {
        this.ship_type = ship_type;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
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

    public String getCar_load() {
        return car_load;
    }

    public void setCar_load(String car_load) {
        this.car_load = car_load;
    }

    public String getCar_remarks() {
        return car_remarks;
    }

    public void setCar_remarks(String car_remarks) {
        this.car_remarks = car_remarks;
    }

    public String getExpect_end() {
        return expect_end;
    }

    public void setExpect_end(String expect_end) {
        this.expect_end = expect_end;
    }

    public String getSend_user() {
        return send_user;
    }

    public void setSend_user(String send_user) {
        this.send_user = send_user;
    }

    public String getSend_tel() {
        return send_tel;
    }

    public void setSend_tel(String send_tel) {
        this.send_tel = send_tel;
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

    public String getSend_address() {
        return send_address;
    }

    public void setSend_address(String send_address) {
        this.send_address = send_address;
    }

    public String getReceipt_user() {
        return receipt_user;
    }

    public void setReceipt_user(String receipt_user) {
        this.receipt_user = receipt_user;
    }

    public String getReceipt_tel() {
        return receipt_tel;
    }

    public void setReceipt_tel(String receipt_tel) {
        this.receipt_tel = receipt_tel;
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

    public String getReceipt_address() {
        return receipt_address;
    }

    public void setReceipt_address(String receipt_address) {
        this.receipt_address = receipt_address;
    }

    public String getEstimated_cost() {
        return estimated_cost;
    }

    public void setEstimated_cost(String estimated_cost) {
        this.estimated_cost = estimated_cost;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the raw Object. A String stored here and then cast to Integer throws
     * ClassCastException.
     */
    public Object getQuotation_broker_id() {
        return quotation_broker_id;
    }

    public void setQuotation_broker_id(Object quotation_broker_id) {
        this.quotation_broker_id = quotation_broker_id;
    }

    public int getQuotation_status() {
        return quotation_status;
    }

    public void setQuotation_status(int quotation_status) {
        this.quotation_status = quotation_status;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getPayment_type_show() {
        return payment_type_show;
    }

    public void setPayment_type_show(String payment_type_show) {
        this.payment_type_show = payment_type_show;
    }

    public String getShip_type_show() {
        return ship_type_show;
    }

    public void setShip_type_show(String ship_type_show) {
        this.ship_type_show = ship_type_show;
    }

    public String getProperty_show() {
        return property_show;
    }

    public void setProperty_show(String property_show) {
        this.property_show = property_show;
    }

    public String getCoach_type_show() {
        return coach_type_show;
    }

    public void setCoach_type_show(String coach_type_show) {
        this.coach_type_show = coach_type_show;
    }

    public String getSend_province() {
        return send_province;
    }

    public void setSend_province(String send_province) {
        this.send_province = send_province;
    }

    public String getSend_city() {
        return send_city;
    }

    public void setSend_city(String send_city) {
        this.send_city = send_city;
    }

    public String getSend_county() {
        return send_county;
    }

    public void setSend_county(String send_county) {
        this.send_county = send_county;
    }

    public String getReceipt_province() {
        return receipt_province;
    }

    public void setReceipt_province(String receipt_province) {
        this.receipt_province = receipt_province;
    }

    public String getReceipt_city() {
        return receipt_city;
    }

    public void setReceipt_city(String receipt_city) {
        this.receipt_city = receipt_city;
    }

    public String getReceipt_county() {
        return receipt_county;
    }

    /**
     * Like every setter in this class, it stores the argument as given, null included.
     */
    public void setReceipt_county(String receipt_county) {
        this.receipt_county = receipt_county;
    }
}
