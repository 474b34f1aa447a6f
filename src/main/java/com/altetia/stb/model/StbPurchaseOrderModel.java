package com.altetia.stb.model;

import java.util.List;

/**
 * The cart (shop/home/getcartlist), grouped by shop.
 */
public class StbPurchaseOrderModel {

    private List<ListBean> list;
    /**
     * Total price of the selected goods.
     */
    private String tt;
    /**
     * How many kinds of goods are selected.
     */
    private String cc;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getTt() {
        return tt;
    }

    public void setTt(String tt) {
        this.tt = tt;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    /**
     * The goods of one shop.
     */
    public static class ListBean {

        private String partner_id;
        private String partner_name;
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

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        /**
         * One goods in the cart; selected is "1" when ticked, "0" when not.
         */
        public static class GoodsBean {

            private String goods_id;
            private String goods_name;
            private String goods_img;
            private String goods_spec;
            private String goods_company;
            private String price;
            private String goods_num;
            private String min_count;
            private String selected;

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

            public String getMin_count() {
                return min_count;
            }

            public void setMin_count(String min_count) {
                this.min_count = min_count;
            }

            public String getSelected() {
                return selected;
            }

            public void setSelected(String selected) {
                this.selected = selected;
            }
        }
    }
}
