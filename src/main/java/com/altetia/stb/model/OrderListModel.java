/*
 * Holds one order row: the status as a number, its label as text, the action codes and the goods.
 * The row's goods type is also the parent of OrderDetailsModel.GoodsBean, so a field added or
 * renamed there changes the data of both order screens.
 */
package com.altetia.stb.model;

import java.util.List;

/**
 * One shop order of the order list (shop/ShopOrder/order_list).
 */
public class OrderListModel {

    private String order_id;
    /**
     * 1 to pay, 2 and 6 closed, 3 to ship, 4 to receive, 5 done.
     */
    private int status;
    /**
     * The label for status. The two are separate fields, and nothing here keeps them in step.
     */
    private String status_name;
    /**
     * Text. Double.parseDouble("12.00") gives 12.0, which drops the two decimals, so format the
     * value again before showing a parsed amount.
     */
    private String goods_price;
    private String company_name;
    private String telephone;
    /**
     * The actions the order offers.
     */
    private List<ButtonBean> button;
    private List<GoodsBean> goods;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * Returns 0 if the field was never set, which is outside the 1 to 6 codes.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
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

    /**
     * Null until set. An order may carry any number of action codes, including none, and the list
     * keeps the order it was set in.
     */
    public List<ButtonBean> getButton() {
        return button;
    }

    public void setButton(List<ButtonBean> button) {
        this.button = button;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * An action: 0 cancel, 1 pay, 2 delete, 3 contact the shop, 4 confirm receipt.
     */
    public static class ButtonBean {

        /**
         * An int field starts at 0 until set, and 0 is also the cancel code, so an unset id reads
         * as cancel.
         */
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * One goods of the order; img is a path on the server.
     */
    public static class GoodsBean {

        private String goods_id;
        private String img;
        private String goods_name;
        private String price;
        private String goods_company;
        private String goods_spec;
        private String goods_num;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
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

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }
    }
}
