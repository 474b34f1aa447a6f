/*
 * Holds one page of quotations as a single list of flat entries, with getters and setters and no
 * logic. Whether an entry is a driver's or a company's offer, and whether it is chosen, is read
 * from its int fields by the caller. This class checks none of these values.
 */
package com.altetia.logisticsShipper.model;

import java.util.List;

/**
 * One page of the quotations on a consignment (goods/getQuotationCarAndBroderList).
 */
public class QuotationBean {

    /**
     * Null until setList runs, so callers must tell a missing page apart from an empty one.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A quotation: from a driver (car_user_id above 0, with his car) or from a logistics company
     * (broker_id). is_selected 1: not chosen yet, 2: chosen, to be paid.
     */
    public static class ListBean {

        /**
         * A primitive int, so an absent value reads as 0. Under the driver rule above, an entry
         * without car_user_id is therefore treated as a company quotation.
         */
        private int car_user_id;
        /**
         * Also 0 when absent; the driver test uses car_user_id alone, so broker_id matters only
         * when car_user_id is 0 or less.
         */
        private int broker_id;
        private String name;
        private String portrait;
        private String mobile;
        private String code;
        private String coach_type;
        private String length;
        private String distance;
        private String order_quantity;
        /**
         * The only float field; unlike price and distance, which are text and need parsing before
         * any arithmetic.
         */
        private float score;
        private String price;
        /**
         * Defaults to 0 if never set, which is neither 1 nor 2, so code that branches on those two
         * values meets a third case.
         */
        private int is_selected;

        public int getCar_user_id() {
            return car_user_id;
        }

        public void setCar_user_id(int car_user_id) {
            this.car_user_id = car_user_id;
        }

        public int getBroker_id() {
            return broker_id;
        }

        public void setBroker_id(int broker_id) {
            this.broker_id = broker_id;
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

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(int is_selected) {
            this.is_selected = is_selected;
        }
    }
}
