/*
 * Holds the signed-in user's details in a data part with getters and setters, and no logic. Both
 * levels are Serializable, so the user can be put into an Intent. Status codes are kept as text,
 * so comparisons must be made against strings such as "3", not ints.
 */
package com.altetia.logisticsShipper.model;

import java.io.Serializable;

/**
 * The signed-in user (user/getInfo; user/getUserrealNameInfo for the company part). auth_status
 * and qualification_auth_status come as text: 1 not submitted, 2 under review, 3 verified,
 * 4 rejected. crty is the company's region.
 */
public class UserInfo implements Serializable {

    /**
     * Null until setData runs, so getData().getName() throws a NullPointerException on a reply
     * without data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * crty is a public field with no accessors, unlike every other field here, so code reads
         * and sets it directly.
         */
        public String crty;
        private String name;
        private String mobile;
        private String portrait;
        private String card_code;
        /**
         * Balance is text; arithmetic on it needs parsing, and a null value must be handled first.
         */
        private String balance;
        /**
         * A string, so the test for verified is equals("3"); a null status matches none of the
         * four codes.
         */
        private String auth_status;
        private String qualification_auth_status;
        private String company;
        private String address;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getCard_code() {
            return card_code;
        }

        public void setCard_code(String card_code) {
            this.card_code = card_code;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getAuth_status() {
            return auth_status;
        }

        public void setAuth_status(String auth_status) {
            this.auth_status = auth_status;
        }

        public String getQualification_auth_status() {
            return qualification_auth_status;
        }

        public void setQualification_auth_status(String qualification_auth_status) {
            this.qualification_auth_status = qualification_auth_status;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
