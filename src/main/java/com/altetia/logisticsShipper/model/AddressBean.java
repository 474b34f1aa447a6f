/*
 * Carries province rows as DataBean, a Region that adds nothing.
 */
package com.altetia.logisticsShipper.model;

/**
 * The province list (common/getProvince).
 */
public class AddressBean extends RegionListBean<AddressBean.DataBean> {

    public static class DataBean extends RegionListBean.Region {
    }
}
