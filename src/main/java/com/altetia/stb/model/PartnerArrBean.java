package com.altetia.stb.model;

/**
 * The note for one shop of an order; the field names are the JSON keys sent in order_partner_arr.
 */
public class PartnerArrBean {

    private String partner_id;
    private String user_note;

    public String getPartner_id() {
        return partner_id;
    }

    public void setPartner_id(String partner_id) {
        this.partner_id = partner_id;
    }

    public String getUser_note() {
        return user_note;
    }

    public void setUser_note(String user_note) {
        this.user_note = user_note;
    }
}
