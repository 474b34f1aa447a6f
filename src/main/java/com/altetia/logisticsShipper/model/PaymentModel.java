/*
 * Models one page of payment results: a page value stored as text and a list of ListEntity rows.
 * Each row holds fifteen String fields with plain getters and setters. Nothing here parses,
 * validates or splits the data into pages. The page string is kept exactly as given, and the list
 * stays null until setList is called.
 */
package com.altetia.logisticsShipper.model;

import java.util.List;

public class PaymentModel {

    private String page;
    /**
     * getList returns this same list object rather than a copy, so adding or removing rows through
     * it changes the model itself.
     */
    private List<ListEntity> list;

    public void setPage(String page) {
        this.page = page;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public String getPage() {
        return page;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * ListEntity is a static nested class, so rows can be created without a PaymentModel instance
     * (new PaymentModel.ListEntity()). A row holds no reference back to the model that lists it.
     */
    public static class ListEntity {

        private String id;
        private String code;
        private String number;
        private String unit;
        /**
         * Every field here is a String, including the status-like ones. A pay_status of "1" must
         * therefore be checked with equals("1"), not ==, and numeric checks need parsing first,
         * unlike the int pay_status in PaymentDetail.
         */
        private String pay_status;
        private String collect_price;
        private String name;
        private String send_city;
        private String send_county;
        private String receipt_city;
        private String receipt_county;
        private String pay_time;
        private String ship_type_name;
        private String is_extract;

        /**
         * collect_enchashment has its accessors placed ahead of the others but behaves like them.
         * It is a plain store and return, and setting it does not touch collect_price.
         */
        private String collect_enchashment;

        public String getCollect_enchashment() {
            return collect_enchashment;
        }

        public void setCollect_enchashment(String collect_enchashment) {
            this.collect_enchashment = collect_enchashment;
        }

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

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public void setCollect_price(String collect_price) {
            this.collect_price = collect_price;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSend_city(String send_city) {
            this.send_city = send_city;
        }

        public void setSend_county(String send_county) {
            this.send_county = send_county;
        }

        public void setReceipt_city(String receipt_city) {
            this.receipt_city = receipt_city;
        }

        public void setReceipt_county(String receipt_county) {
            this.receipt_county = receipt_county;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public void setShip_type_name(String ship_type_name) {
            this.ship_type_name = ship_type_name;
        }

        public void setIs_extract(String is_extract) {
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

        public String getPay_status() {
            return pay_status;
        }

        public String getCollect_price() {
            return collect_price;
        }

        public String getName() {
            return name;
        }

        public String getSend_city() {
            return send_city;
        }

        public String getSend_county() {
            return send_county;
        }

        public String getReceipt_city() {
            return receipt_city;
        }

        public String getReceipt_county() {
            return receipt_county;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getShip_type_name() {
            return ship_type_name;
        }

        public String getIs_extract() {
            return is_extract;
        }
    }
}
