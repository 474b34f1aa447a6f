package com.altetia.stb.model;

/**
 * One goods row of a shop search (shop/home/search).
 */
public class StbSearchResultModel extends CateGoodsModel {

    /**
     * The search answers the address as text (the row binds it to a TextView).
     */
    @Override
    public String getAddress() {
        return (String) super.getAddress();
    }
}
