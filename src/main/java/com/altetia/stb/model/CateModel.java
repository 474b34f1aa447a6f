package com.altetia.stb.model;

import java.util.List;

/**
 * The category tabs of the goods screen: shop/home/getCate answers with a DataBean, the same
 * categories AllIndustryRightModel holds.
 */
public class CateModel {

    public static class DataBean {

        private List<AllIndustryRightModel.CateList> cate;

        public List<AllIndustryRightModel.CateList> getCate() {
            return cate;
        }

        public void setCate(List<AllIndustryRightModel.CateList> cate) {
            this.cate = cate;
        }
    }
}
