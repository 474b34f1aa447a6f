/*
 * Holds the cart as groups of goods by shop, plus two summary strings. Each cart goods inherits
 * every field of PartnerGood.GoodsBean and adds a minimum count and a tick flag, all as text.
 */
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

    /**
     * The two summary values are separate from list, and nothing here recalculates them. If a
     * goods is ticked locally, they keep their received values until they are set again.
     */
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
        public static class GoodsBean extends PartnerGood.GoodsBean {

            /**
             * Text like goods_num; parse both before comparing, because as strings "10" sorts
             * before "5".
             */
            private String min_count;
            /**
             * Compare with "1" as text. Under equals("1"), any other value, null included, counts
             * as not ticked.
             */
            private String selected;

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
