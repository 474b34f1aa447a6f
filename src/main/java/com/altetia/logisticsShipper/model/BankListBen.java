package com.altetia.logisticsShipper.model;

/**
 * A bank a card can be added for (common/getBankList): its id, name and logo.
 */
public class BankListBen {

    private String id;
    private String name;
    private BannerBean.ImgBean img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BannerBean.ImgBean getImg() {
        return img;
    }

    public void setImg(BannerBean.ImgBean img) {
        this.img = img;
    }
}
