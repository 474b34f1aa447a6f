/*
 * Mutable holder for one goods record, with a getter and setter per field and no logic beyond
 * assignment. Every value is text except four fields typed Object, which hold whatever was
 * assigned; unset fields stay null.
 */
package com.altetia.stb.model;

public class CateGoodsModel {

    /**
     * goods_id and partner_id are strings, so comparisons between records must use equals rather
     * than numeric comparison.
     */
    private String goods_id;
    private String partner_id;
    private String goods_sn;
    private String goods_name;
    /**
     * Typed Object, unlike its neighbours, so callers must check the runtime type before treating
     * it as a string.
     */
    private Object goods_telephone;
    private String category_partner_id;
    private String category_id;
    private String goods_company;
    private String goods_spec;
    /**
     * A count stored as text; convert it to a number before doing arithmetic, and expect null when
     * it was never set.
     */
    private String subscribe_num;
    private String province;
    private String city;
    /**
     * county and address are Object while province and city are String, so building a full address
     * needs type checks on these two.
     */
    private Object county;
    private Object address;
    /**
     * Another count held as text, like subscribe_num.
     */
    private String goods_count;
    /**
     * is_show, is_hot and is_examine are flags kept as strings, not booleans; this class fixes no
     * allowed values for them.
     */
    private String is_show;
    private String is_hot;
    private String sort;
    private String is_examine;
    private String goods_dismissal;
    /**
     * Both times are plain strings; this class enforces no format.
     */
    private String add_time;
    private String dismissal_time;
    private String goods_img;
    private String volume;
    /**
     * Object-typed like goods_telephone; check the runtime type before reading it as a number or
     * text.
     */
    private Object click_count;
    /**
     * The price is text, so no rounding or currency handling happens here; parse it, for example
     * with BigDecimal, before calculation.
     */
    private String price;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getPartner_id() {
        return partner_id;
    }

    public void setPartner_id(String partner_id) {
        this.partner_id = partner_id;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    /**
     * Returns the stored Object as it is, possibly null.
     */
    public Object getGoods_telephone() {
        return goods_telephone;
    }

    public void setGoods_telephone(Object goods_telephone) {
        this.goods_telephone = goods_telephone;
    }

    public String getCategory_partner_id() {
        return category_partner_id;
    }

    public void setCategory_partner_id(String category_partner_id) {
        this.category_partner_id = category_partner_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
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

    public String getSubscribe_num() {
        return subscribe_num;
    }

    public void setSubscribe_num(String subscribe_num) {
        this.subscribe_num = subscribe_num;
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

    public Object getCounty() {
        return county;
    }

    public void setCounty(Object county) {
        this.county = county;
    }

    public Object getAddress() {
        return address;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getIs_examine() {
        return is_examine;
    }

    public void setIs_examine(String is_examine) {
        this.is_examine = is_examine;
    }

    public String getGoods_dismissal() {
        return goods_dismissal;
    }

    public void setGoods_dismissal(String goods_dismissal) {
        this.goods_dismissal = goods_dismissal;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getDismissal_time() {
        return dismissal_time;
    }

    public void setDismissal_time(String dismissal_time) {
        this.dismissal_time = dismissal_time;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public Object getClick_count() {
        return click_count;
    }

    public void setClick_count(Object click_count) {
        this.click_count = click_count;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
