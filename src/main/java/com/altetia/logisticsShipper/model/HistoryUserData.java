package com.altetia.logisticsShipper.model;

/**
 * The contacts of user/getContactList as the Retrofit calls read them.
 */
public class HistoryUserData {

    /**
     * One contact; the same record as HistroyBean.
     */
    public static class HistoryUser extends HistroyBean {
    }
}
