package com.altetia.logisticsShipper.model;

import java.io.Serializable;

/**
 * One advert of the banners (common/getAdvertList). type "1" opens url_value as a web page, "2"
 * the local delivery screen, "3" the partner page.
 */
public class BannerBean {

    private ImgBean img_url;
    private String type;
    private String url_value;

    /**
     * Null when the advert has no picture.
     */
    public ImgBean getImg_url() {
        return img_url;
    }

    public void setImg_url(ImgBean img_url) {
        this.img_url = img_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl_value() {
        return url_value;
    }

    public void setUrl_value(String url_value) {
        this.url_value = url_value;
    }

    /**
     * A picture as the server sends it: og is its address. Banks and bank cards carry the same.
     */
    public static class ImgBean implements Serializable {

        private String og;

        public String getOg() {
            return og;
        }

        public void setOg(String og) {
            this.og = og;
        }
    }
}
