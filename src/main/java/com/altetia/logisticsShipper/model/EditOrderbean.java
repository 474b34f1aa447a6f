/*
 * Keeps one consignment as status plus data, every value the text the reply sent except
 * collect_payment. Each choice comes as a pair, an id to send back and a name to show, and the
 * sender and receiver each carry region names beside region ids. No setter touches more than its
 * own field, so changing one member of a pair leaves the other unchanged and possibly stale.
 */
package com.altetia.logisticsShipper.model;

/**
 * A consignment loaded for editing (goods/getInfo). The option ids (ship_type, property, type_id,
 * payment_type, coach_type) and region ids come as text; the *_show fields are their names.
 * collect_payment 2 means cash on delivery is asked.
 */
public class EditOrderbean {

    /**
     * An int, 0 when the key is missing; data is null when its key is absent, so check both before
     * reading fields.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The consignment fields, grouped as car and goods options, sender, receiver, then payment and
     * cash on delivery.
     */
    public static class DataBean {

        /**
         * The option id as text; ship_type_show is its name, and setting one does not update the
         * other.
         */
        private String ship_type;
        private String ship_type_show;
        /**
         * Car type id as text, the same kind as CarTypeAndLengthModel.CoachTypeBean's id, so a
         * picked option can be compared with equals.
         */
        private String coach_type;
        private String coach_type_show;
        /**
         * A single length as text with no name partner; the car_length options in
         * CarTypeAndLengthModel are strings too, so a stored value matches one by equals.
         */
        private String car_length;
        private String expect_end;
        /**
         * Goods type id; its name partner is type_name rather than a field ending in _show.
         */
        private String type_id;
        private String type_name;
        private String property;
        private String property_show;
        /**
         * Quantity and unit arrive apart, both as text; number is not parsed here, so "5" and
         * "5.0" stay distinct strings.
         */
        private String number;
        private String unit;
        /**
         * The sender block: contact, phone, three region names, three region ids and the street
         * address; the receipt_ block below has the same nine fields in the same order.
         */
        private String send_user;
        private String send_tel;
        private String send_province;
        private String send_city;
        private String send_county;
        /**
         * Region ids are text, like AddrItemBean's id, so a picked region's id can be copied here
         * without conversion; its name goes into the matching name field by a separate call.
         */
        private String send_province_id;
        private String send_city_id;
        private String send_county_id;
        private String send_address;
        /**
         * Mirrors the send_ block field for field, so a change to one side's set of fields has a
         * counterpart on the other.
         */
        private String receipt_user;
        private String receipt_tel;
        private String receipt_province;
        private String receipt_city;
        private String receipt_county;
        /**
         * Each id narrows the one before, as cities are listed per province and counties per city;
         * after the province changes, the city and county ids left here may belong to a different
         * province.
         */
        private String receipt_province_id;
        private String receipt_city_id;
        private String receipt_county_id;
        private String receipt_address;
        /**
         * Payment option id as text, with payment_type_show as its name.
         */
        private String payment_type;
        private String payment_type_show;
        /**
         * The cost as text; converting it needs a parse, e.g. "12.5" gives 12.5, while non-numeric
         * text makes Double.parseDouble throw NumberFormatException.
         */
        private String estimated_cost;
        private String car_remarks;
        /**
         * The one int field: a reply without it leaves 0, not 2, so a test for 2 sees cash on
         * delivery as not asked.
         */
        private int collect_payment;
        /**
         * The amount to collect as text; nothing here clears it when collect_payment is not 2, so
         * read collect_payment first.
         */
        private String collect_price;

        /**
         * Returns the id as stored; the name to show comes from getShip_type_show.
         */
        public String getShip_type() {
            return ship_type;
        }

        public void setShip_type(String ship_type) {
            this.ship_type = ship_type;
        }

        public String getShip_type_show() {
            return ship_type_show;
        }

        public void setShip_type_show(String ship_type_show) {
            this.ship_type_show = ship_type_show;
        }

        public String getCoach_type() {
            return coach_type;
        }

        public void setCoach_type(String coach_type) {
            this.coach_type = coach_type;
        }

        public String getCoach_type_show() {
            return coach_type_show;
        }

        public void setCoach_type_show(String coach_type_show) {
            this.coach_type_show = coach_type_show;
        }

        public String getCar_length() {
            return car_length;
        }

        public void setCar_length(String car_length) {
            this.car_length = car_length;
        }

        public String getExpect_end() {
            return expect_end;
        }

        public void setExpect_end(String expect_end) {
            this.expect_end = expect_end;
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

        public String getProperty_show() {
            return property_show;
        }

        public void setProperty_show(String property_show) {
            this.property_show = property_show;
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

        public void setReceipt_county(String receipt_county) {
            this.receipt_county = receipt_county;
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

        public String getPayment_type() {
            return payment_type;
        }

        public void setPayment_type(String payment_type) {
            this.payment_type = payment_type;
        }

        public String getPayment_type_show() {
            return payment_type_show;
        }

        public void setPayment_type_show(String payment_type_show) {
            this.payment_type_show = payment_type_show;
        }

        public String getEstimated_cost() {
            return estimated_cost;
        }

        public void setEstimated_cost(String estimated_cost) {
            this.estimated_cost = estimated_cost;
        }

        public String getCar_remarks() {
            return car_remarks;
        }

        public void setCar_remarks(String car_remarks) {
            this.car_remarks = car_remarks;
        }

        /**
         * Returns the int as is; 0 means either the key was absent or the reply sent 0.
         */
        public int getCollect_payment() {
            return collect_payment;
        }

        public void setCollect_payment(int collect_payment) {
            this.collect_payment = collect_payment;
        }

        /**
         * Returns the text as stored, null when the key was absent, with no formatting added.
         */
        public String getCollect_price() {
            return collect_price;
        }

        public void setCollect_price(String collect_price) {
            this.collect_price = collect_price;
        }
    }
}
