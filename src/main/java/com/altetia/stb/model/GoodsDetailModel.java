/*
 * Holds one goods as text fields plus two nested lists: pictures and price tiers. Flags and
 * numbers stay strings, so readers compare and parse them themselves. The getters return the
 * stored lists as they are, and any field left unset reads as null.
 */
package com.altetia.stb.model;

import java.util.List;

/**
 * One goods (shop/home/getGoodsInfo).
 */
public class GoodsDetailModel {

    private String goods_id;
    private String goods_name;
    private String goods_img;
    /**
     * The gallery pictures. goods_img is kept apart as a single string.
     */
    private List<ImgBean> img;
    /**
     * Each tier's bounds and price are strings, so parse all three first. With price "2.50",
     * str_num "10" and end_num "49", an amount of 20 units falls inside the tier and costs 20 ×
     * 2.50 = 50.00.
     */
    private List<PriceBean> price;
    /**
     * The unit the goods is sold in.
     */
    private String goods_company;
    private String goods_spec;
    private String address;
    private String volume;
    private String business;
    /**
     * The description, as HTML.
     */
    private String goods_count;
    private String goods_telephone;
    /**
     * "1" when the user has it among the favourites.
     */
    private String is_collect;
    /**
     * "1" while it is on sale.
     */
    private String is_show;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public List<ImgBean> getImg() {
        return img;
    }

    public void setImg(List<ImgBean> img) {
        this.img = img;
    }

    public List<PriceBean> getPrice() {
        return price;
    }

    public void setPrice(List<PriceBean> price) {
        this.price = price;
    }

    public String getGoods_company() {
        return goods_company;
    }

    public void setGoods_company(String goods_company) {
        this.goods_company = goods_company;
    }

    public String getGoods_spec() {
        return goods_spec;
    }

    public void setGoods_spec(String goods_spec) {
        this.goods_spec = goods_spec;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    /**
     * Returns the HTML exactly as set. Showing it as formatted text is left to the caller.
     */
    public String getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    public String getGoods_telephone() {
        return goods_telephone;
    }

    public void setGoods_telephone(String goods_telephone) {
        this.goods_telephone = goods_telephone;
    }

    /**
     * Compare with "1" as text. An unset value is null, and "1".equals(null) is false, so it
     * counts as not a favourite.
     */
    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    /**
     * This is set separately from is_collect, so a favourite can be off sale.
     */
    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    /**
     * One picture.
     */
    public static class ImgBean {

        private String img_url;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }

    /**
     * A price tier: price per unit for str_num up to end_num units (numbers as text).
     */
    public static class PriceBean {

        /**
         * All three values are text, so an empty or non-numeric one only shows up when a caller
         * parses it. For example, Integer.parseInt("") throws NumberFormatException.
         */
        private String price;
        private String str_num;
        private String end_num;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getStr_num() {
            return str_num;
        }

        public void setStr_num(String str_num) {
            this.str_num = str_num;
        }

        public String getEnd_num() {
            return end_num;
        }

        public void setEnd_num(String end_num) {
            this.end_num = end_num;
        }
    }
}
