/*
 * PartnerGood subtype whose partner name accessors read and write its own public partner_name
 * field.
 */
package com.altetia.stb.model;

public class TopBean extends PartnerGood {

    public String partner_name;


    @Override
    public String getPartner_name() {
        return partner_name;
    }

    @Override
    public void setPartner_name(String partner_name) {
        this.partner_name = partner_name;
    }


}
