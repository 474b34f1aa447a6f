package com.altetia.logisticsShipper.model;

import java.util.List;

/**
 * One page of the consignments that have an e-receipt (goods/getList with their status).
 */
public class DigitalReceiptModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A consignment row, the same as in the order list.
     */
    public static class ListBean extends OrderBean.DataBean.ListBean {
    }
}
