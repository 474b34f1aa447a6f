/*
 * Wraps one page of carriers as status plus data.list, the same shape as Carbean2. Each row
 * extends the Carbean2 row with three more text fields, so code that takes a
 * Carbean2.DataBean.ListBean also accepts these rows, though the two list types cannot be swapped.
 */
package com.altetia.logisticsShipper.model;

import java.util.List;

/**
 * One page of car owners (car/getList; the home tab parses broker/getList into it too): status
 * (1 = success) and data.list.
 */
public class Carbean {

    /**
     * An int, so a reply without status reads as 0, which is not the success value.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when data has no list key; an empty page parses to an empty list instead.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A carrier with his car: plate number (code), car type and length.
         */
        public static class ListBean extends Carbean2.DataBean.ListBean {

            /**
             * The three fields added on top of the inherited row, all kept as text and set apart
             * from the parent's fields.
             */
            private String code;
            private String coach_type;
            private String length;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getCoach_type() {
                return coach_type;
            }

            public void setCoach_type(String coach_type) {
                this.coach_type = coach_type;
            }

            public String getLength() {
                return length;
            }

            public void setLength(String length) {
                this.length = length;
            }
        }
    }
}
