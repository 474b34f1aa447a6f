package com.altetia.stb.model;

/**
 * One procurement demand (shop/home/getpurchaseinfo); purchase_img is a path on the server.
 */
public class ProcurementDetailModel {

    private String id;
    private String purchase_name;
    private String purchase_img;
    private String purchase_budget;
    private String purchase_num;
    private String unit;
    private String city_name;
    private String name;
    private String user_telephone;
    private String purchase_coutent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPurchase_name() {
        return purchase_name;
    }

    public void setPurchase_name(String purchase_name) {
        this.purchase_name = purchase_name;
    }

    public String getPurchase_img() {
        return purchase_img;
    }

    public void setPurchase_img(String purchase_img) {
        this.purchase_img = purchase_img;
    }

    public String getPurchase_budget() {
        return purchase_budget;
    }

    public void setPurchase_budget(String purchase_budget) {
        this.purchase_budget = purchase_budget;
    }

    public String getPurchase_num() {
        return purchase_num;
    }

    public void setPurchase_num(String purchase_num) {
        this.purchase_num = purchase_num;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser_telephone() {
        return user_telephone;
    }

    public void setUser_telephone(String user_telephone) {
        this.user_telephone = user_telephone;
    }

    public String getPurchase_coutent() {
        return purchase_coutent;
    }

    public void setPurchase_coutent(String purchase_coutent) {
        this.purchase_coutent = purchase_coutent;
    }
}
