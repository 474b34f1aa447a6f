package com.altetia.logisticsShipper.model;

/**
 * The chosen quotation of a consignment (data.quotation of goods/getInfo): the carrier with his
 * cars, as in the order list, plus the company (broker_id above 0) or driver name, his record and
 * the price.
 */
public class OrderQuotation extends OrderBean.DataBean.ListBean.QuotationBean {

    private int broker_id;
    private String broker_name;
    private String car_user_name;
    private String mobile;
    private String distance;
    private String order_quantity;
    private String price;

    public int getBroker_id() {
        return broker_id;
    }

    public void setBroker_id(int broker_id) {
        this.broker_id = broker_id;
    }

    public String getBroker_name() {
        return broker_name;
    }

    public void setBroker_name(String broker_name) {
        this.broker_name = broker_name;
    }

    public String getCar_user_name() {
        return car_user_name;
    }

    public void setCar_user_name(String car_user_name) {
        this.car_user_name = car_user_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getOrder_quantity() {
        return order_quantity;
    }

    public void setOrder_quantity(String order_quantity) {
        this.order_quantity = order_quantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
