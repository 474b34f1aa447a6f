/*
 * Holds one bound card as read from the server, with a nested image object for its bank. The class
 * is Serializable, so a card can be written whole with Java serialization.
 */
package com.altetia.logisticsShipper.model;

import java.io.Serializable;

/**
 * A bank card the user has bound (User/getCardList). bankcardtype 1 is a debit card, any other a
 * credit card; is_fastpay 1 marks a quick-pay card.
 */
public class MyBankBean implements Serializable {

    private String id;
    private String accountname;
    private String bank_name;
    /**
     * Serialization writes this nested object too, so BannerBean.ImgBean must be serializable as
     * well, or writing the card throws NotSerializableException.
     */
    private BannerBean.ImgBean bank_img;
    private String bankaccount;
    private String short_bankaccount;
    /**
     * Reads 0 when the payload lacks it, which is not 1, so such a card counts as credit under the
     * class comment's rule.
     */
    private int bankcardtype;
    /**
     * Likewise reads 0 when absent, so the card is not quick-pay.
     */
    private int is_fastpay;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountname() {
        return accountname;
    }

    public void setAccountname(String accountname) {
        this.accountname = accountname;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public BannerBean.ImgBean getBank_img() {
        return bank_img;
    }

    public void setBank_img(BannerBean.ImgBean bank_img) {
        this.bank_img = bank_img;
    }

    public String getBankaccount() {
        return bankaccount;
    }

    public void setBankaccount(String bankaccount) {
        this.bankaccount = bankaccount;
    }

    public String getShort_bankaccount() {
        return short_bankaccount;
    }

    public void setShort_bankaccount(String short_bankaccount) {
        this.short_bankaccount = short_bankaccount;
    }

    public int getBankcardtype() {
        return bankcardtype;
    }

    public void setBankcardtype(int bankcardtype) {
        this.bankcardtype = bankcardtype;
    }

    public int getIs_fastpay() {
        return is_fastpay;
    }

    public void setIs_fastpay(int is_fastpay) {
        this.is_fastpay = is_fastpay;
    }
}
