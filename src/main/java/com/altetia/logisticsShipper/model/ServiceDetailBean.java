/*
 * Holds one partner's detail as flat fields plus three lists: picture addresses, offered services
 * and goods items. Everything is reached through getters and setters, with no logic. The two
 * nested types differ in shape. ServiceType exposes public fields with no accessors and is not
 * Serializable. Goods has private fields and is Serializable, so a single goods item can be passed
 * on by itself but a ServiceType cannot.
 */
package com.altetia.logisticsShipper.model;

import java.io.Serializable;
import java.util.List;

/**
 * One local delivery partner in detail (pei/getpeinfo): names, address, opening hours (ks_time to
 * js_time), pictures, services, goods and telephone. is_dw 1 means its position is known
 * (coordinates as text).
 */
public class ServiceDetailBean {

    private String company_name;
    /**
     * Two distinct name fields; neither is derived from the other in this class.
     */
    private String ncompany_name;
    private String address;
    /**
     * Opening and closing times are text; nothing here parses them or checks that ks_time comes
     * before js_time.
     */
    private String ks_time;
    private String js_time;
    private String company_count;
    private String telephone;
    /**
     * A primitive int defaulting to 0, so an absent is_dw reads as position not known. Only 1
     * means known, and longitude and latitude are meaningful only then.
     */
    private int is_dw;
    private String longitude;
    private String latitude;
    /**
     * Null when never set, so indexing into the picture list needs a null check and a size check.
     */
    private List<String> img;
    private List<ServiceType> services;
    /**
     * Each goods entry is Serializable, but this outer class is not, so the whole detail cannot be
     * serialised as it stands.
     */
    private List<Goods> goods;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getNcompany_name() {
        return ncompany_name;
    }

    public void setNcompany_name(String ncompany_name) {
        this.ncompany_name = ncompany_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getKs_time() {
        return ks_time;
    }

    public void setKs_time(String ks_time) {
        this.ks_time = ks_time;
    }

    public String getJs_time() {
        return js_time;
    }

    public void setJs_time(String js_time) {
        this.js_time = js_time;
    }

    public String getCompany_count() {
        return company_count;
    }

    public void setCompany_count(String company_count) {
        this.company_count = company_count;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getIs_dw() {
        return is_dw;
    }

    public void setIs_dw(int is_dw) {
        this.is_dw = is_dw;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public List<ServiceType> getServices() {
        return services;
    }

    public void setServices(List<ServiceType> services) {
        this.services = services;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }

    /**
     * A service the partner offers: its name and icon.
     */
    public static class ServiceType {

        /**
         * Public fields with no getters or setters; code reads and writes them directly.
         */
        public String service_name;
        public String service_img;
    }

    /**
     * A goods item the partner sells. like 1 means the user likes it; like_num and look_num count
     * likes and views.
     */
    public static class Goods implements Serializable {

        private String id;
        private String goods_name;
        private String goods_img;
        /**
         * like is an int flag and like_num an int count, but look_num is text, so adding to a view
         * count needs parsing first.
         */
        private int like;
        private int like_num;
        private String look_num;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public int getLike() {
            return like;
        }

        public void setLike(int like) {
            this.like = like;
        }

        public int getLike_num() {
            return like_num;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public String getLook_num() {
            return look_num;
        }

        public void setLook_num(String look_num) {
            this.look_num = look_num;
        }
    }
}
