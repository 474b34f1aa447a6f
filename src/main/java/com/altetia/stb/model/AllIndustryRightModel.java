/*
 * Holds the sub-categories of one industry as a list of plain text records with getters and
 * setters. The record type is also the element type of CateModel.DataBean's list, so a field added
 * or renamed here changes both answers.
 */
package com.altetia.stb.model;

import java.util.List;

/**
 * Sub-categories of one industry (shop/home/getCate).
 */
public class AllIndustryRightModel {

    /**
     * Null until set. getCate returns this same list, so edits made through it change the model.
     */
    private List<CateList> cate;

    public List<CateList> getCate() {
        return cate;
    }

    public void setCate(List<CateList> cate) {
        this.cate = cate;
    }

    /**
     * A sub-category; partner_id is the industry it belongs to.
     */
    public static class CateList {

        /**
         * Kept as text, like partner_id, so comparing ids means comparing strings.
         */
        private String id;
        private String partner_id;
        private String category_name;
        private String category_img;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPartner_id() {
            return partner_id;
        }

        public void setPartner_id(String partner_id) {
            this.partner_id = partner_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getCategory_img() {
            return category_img;
        }

        public void setCategory_img(String category_img) {
            this.category_img = category_img;
        }
    }
}
