/*
 * Carries four independent lists for the home page, each null until its setter runs, with one
 * nested type per list element. GoodsBean adds nothing to CateGoodsModel, so each goods cell has
 * exactly that type's fields.
 */
package com.altetia.stb.model;

import java.util.List;

/**
 * Shop home page (shop/home/index): banner images, category icons, preferred goods and hot search words.
 */
public class FirstPageModel {

    private List<ImgBean> img;
    private List<IconBean> icon;
    private List<GoodsBean> goods;
    /**
     * Bare strings with no wrapper type, unlike the other three lists.
     */
    private List<String> keywords;

    public List<ImgBean> getImg() {
        return img;
    }

    public void setImg(List<ImgBean> img) {
        this.img = img;
    }

    public List<IconBean> getIcon() {
        return icon;
    }

    public void setIcon(List<IconBean> icon) {
        this.icon = icon;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    /**
     * One banner image.
     */
    public static class ImgBean {

        /**
         * This is a different class from GoodsDetailModel.ImgBean, which names its field img_url.
         * A file that uses both has to qualify the names.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * A category shortcut; its id is the category the goods screen opens.
     */
    public static class IconBean {

        /**
         * Text, not a number. AllIndustryRightModel.CateList has the same three fields, but the
         * two classes are unrelated, so one can't be passed where the other is expected.
         */
        private String id;
        private String category_name;
        private String category_img;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getCategory_img() {
            return category_img;
        }

        public void setCategory_img(String category_img) {
            this.category_img = category_img;
        }
    }

    /**
     * A preferred goods cell.
     */
    public static class GoodsBean extends CateGoodsModel {
    }
}
