package com.altetia.stb.model;

/**
 * One procurement demand (shop/home/getpurchaseinfo); purchase_img is a path on the server.
 */
public class ProcurementDetailModel extends PruchaseModel.ListBean {

    private String purchase_coutent;

    public String getPurchase_coutent() {
        return purchase_coutent;
    }

    public void setPurchase_coutent(String purchase_coutent) {
        this.purchase_coutent = purchase_coutent;
    }
}
