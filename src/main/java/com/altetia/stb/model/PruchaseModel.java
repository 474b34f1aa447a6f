/*
 * Holds a page of procurement demands. Each element carries status flags, and place codes next to
 * their names, all as text. The element type is Serializable so it can be passed as an extra, and
 * ProcurementDetailModel extends it, inheriting every field and the Serializable contract.
 */
package com.altetia.stb.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of procurement demands (shop/home/getpurchaseList).
 */
public class PruchaseModel {

    /**
     * Null until set. A missing list and an empty one both give no rows, so check for both.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One demand. Serializable: the edit screen gets it as the "pruchaseData" extra.
     */
    public static class ListBean implements Serializable {

        /**
         * Every field is a String, so writing the object needs no other Serializable type. Adding
         * a field of a non-serializable type here or in ProcurementDetailModel would make writing
         * it throw NotSerializableException.
         */
        private String id;
        private String purchase_name;
        private String purchase_budget;
        private String purchase_num;
        private String unit;
        private String purchase_img;
        private String name;
        private String user_telephone;
        /**
         * Region codes, stored next to their display names province_name and city_name. The two
         * pairs are separate fields, and nothing here keeps them matched.
         */
        private String province;
        private String city;
        private String province_name;
        private String city_name;
        /**
         * "1" under review, "2" passed, "3" rejected (goods_dismissal tells why).
         */
        private String is_examine;
        /**
         * "1" published, "2" cancelled.
         */
        private String is_show;
        /**
         * This only means something alongside is_examine "3"; the two fields are set separately.
         */
        private String goods_dismissal;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPurchase_name() {
            return purchase_name;
        }

        public void setPurchase_name(String purchase_name) {
            this.purchase_name = purchase_name;
        }

        public String getPurchase_budget() {
            return purchase_budget;
        }

        public void setPurchase_budget(String purchase_budget) {
            this.purchase_budget = purchase_budget;
        }

        public String getPurchase_num() {
            return purchase_num;
        }

        public void setPurchase_num(String purchase_num) {
            this.purchase_num = purchase_num;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getPurchase_img() {
            return purchase_img;
        }

        public void setPurchase_img(String purchase_img) {
            this.purchase_img = purchase_img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUser_telephone() {
            return user_telephone;
        }

        public void setUser_telephone(String user_telephone) {
            this.user_telephone = user_telephone;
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

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        /**
         * Compare as text. "1".equals(getIs_examine()) gives false when the value is unset,
         * without throwing a NullPointerException.
         */
        public String getIs_examine() {
            return is_examine;
        }

        public void setIs_examine(String is_examine) {
            this.is_examine = is_examine;
        }

        /**
         * Set separately from is_examine, so a demand can be both passed and cancelled, for
         * example is_examine "2" with is_show "2".
         */
        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public String getGoods_dismissal() {
            return goods_dismissal;
        }

        public void setGoods_dismissal(String goods_dismissal) {
            this.goods_dismissal = goods_dismissal;
        }
    }
}
