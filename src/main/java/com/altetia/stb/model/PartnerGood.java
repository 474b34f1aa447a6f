/*
 * Groups one shop's goods for the confirm-order screen with a note that can be overwritten through
 * setUser_note. Its partner_id and user_note fields have the same names as PartnerArrBean's. Its
 * GoodsBean is the parent of the cart's goods type, so changes here reach StbPurchaseOrderModel
 * too.
 */
package com.altetia.stb.model;

import java.util.List;

/**
 * One shop of the confirm-order screen (partner_goods of shop/ShopOrder/get_cart_goods): the shop,
 * its goods and the buyer's note for it, which the screen sends with the order.
 */
public class PartnerGood {

    private String partner_id;
    private String partner_name;
    /**
     * The value read back when the order is sent, so the last setUser_note call is the one that
     * counts.
     */
    private String user_note;
    private List<GoodsBean> goods;

    public String getPartner_id() {
        return partner_id;
    }

    public void setPartner_id(String partner_id) {
        this.partner_id = partner_id;
    }

    public String getPartner_name() {
        return partner_name;
    }

    public void setPartner_name(String partner_name) {
        this.partner_name = partner_name;
    }

    public String getUser_note() {
        return user_note;
    }

    public void setUser_note(String user_note) {
        this.user_note = user_note;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * One goods to order and how many.
     */
    public static class GoodsBean {

        private String goods_id;
        private String goods_name;
        /**
         * A single image string, called goods_img here but img in the order goods type.
         */
        private String goods_img;
        private String goods_spec;
        private String goods_company;
        /**
         * price and goods_num are text. StbPurchaseOrderModel.ListBean.GoodsBean inherits both, so
         * changing either type here changes the cart as well.
         */
        private String price;
        /**
         * A count kept as text. Parse it before comparing, because as strings "10" sorts before
         * "9".
         */
        private String goods_num;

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

        public String getGoods_spec() {
            return goods_spec;
        }

        public void setGoods_spec(String goods_spec) {
            this.goods_spec = goods_spec;
        }

        public String getGoods_company() {
            return goods_company;
        }

        public void setGoods_company(String goods_company) {
            this.goods_company = goods_company;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }
    }
}
