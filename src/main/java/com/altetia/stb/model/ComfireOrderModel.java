/*
 * Order confirmation data: a total piece count as text, the delivery address and the list of
 * partner goods, with public fields that the accessors read and write directly.
 */
package com.altetia.stb.model;

import java.util.List;

public class ComfireOrderModel {

    public String count_pices;
    public UserAddress user_address;
    /**
     * Null until set, and stored by reference, so callers share the same list.
     */
    public List<PartnerGood> partner_goods;

    public String getCount_pices() {
        return count_pices;
    }

    public void setCount_pices(String count_pices) {
        this.count_pices = count_pices;
    }

    public UserAddress getUser_address() {
        return user_address;
    }

    public void setUser_address(UserAddress user_address) {
        this.user_address = user_address;
    }

    public List<PartnerGood> getPartner_goods() {
        return partner_goods;
    }

    public void setPartner_goods(List<PartnerGood> partner_goods) {
        this.partner_goods = partner_goods;
    }
}
