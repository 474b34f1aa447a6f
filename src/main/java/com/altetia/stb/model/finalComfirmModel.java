package com.altetia.stb.model;

/**
 * One order made by submitting the confirm screen (one per shop).
 */
public class finalComfirmModel {

    private int order_id;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }
}
