/*
 * Holds one order as text fields plus its list of goods. Each goods element inherits every field
 * of OrderListModel.GoodsBean and adds none. The order's own fields overlap those of the list row,
 * but the two order classes share no parent.
 */
package com.altetia.stb.model;

import java.util.List;

/**
 * One shop order (shop/ShopOrder/get_order_count).
 */
public class OrderDetailsModel {

    private String order_id;
    private String order_sn;
    /**
     * When it was made, in epoch seconds.
     */
    private String add_time;
    /**
     * Text, like every amount here; parse it before doing any arithmetic.
     */
    private String goods_price;
    private String company_name;
    private String telephone;
    private String user_note;
    private String user_name;
    private String user_telephone;
    private String new_address;
    /**
     * Null until set. Code that shows the goods must handle both a null list and an empty one.
     */
    private List<GoodsBean> goods;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    /**
     * Parse as a long and multiply by 1000 to get Java's millisecond time; "60" becomes 60000 ms.
     * Parsing as an int would fail for any value above 2147483647 seconds.
     */
    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getUser_note() {
        return user_note;
    }

    public void setUser_note(String user_note) {
        this.user_note = user_note;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_telephone() {
        return user_telephone;
    }

    public void setUser_telephone(String user_telephone) {
        this.user_telephone = user_telephone;
    }

    public String getNew_address() {
        return new_address;
    }

    public void setNew_address(String new_address) {
        this.new_address = new_address;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * One goods of the order; img is a path on the server.
     */
    public static class GoodsBean extends OrderListModel.GoodsBean {
    }
}
