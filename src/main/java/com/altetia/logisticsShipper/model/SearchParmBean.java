/*
 * Holds the option lists for a car search: a status plus a data part with region, car type and car
 * length lists, all reached through getters and setters with no logic. The data part and its
 * nested types are Serializable, so the option set can be put into an Intent or Bundle. The outer
 * holder is not Serializable, so only its data part can travel that way.
 */
package com.altetia.logisticsShipper.model;

import java.io.Serializable;
import java.util.List;

/**
 * The search options of the car search screen: regions, car types and car lengths.
 */
public class SearchParmBean {

    /**
     * A primitive int, so it reads 0 when absent; no success value is fixed in this class.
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

    /**
     * Every type nested here must stay Serializable, or serialising a DataBean fails at run time
     * with NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private List<ProvinceBean> province;
        private List<CoachTypeBean> coach_type;
        /**
         * Lengths are plain strings, not numbers, so each option keeps its wording as given.
         */
        private List<String> car_length;

        public List<ProvinceBean> getProvince() {
            return province;
        }

        public void setProvince(List<ProvinceBean> province) {
            this.province = province;
        }

        public List<CoachTypeBean> getCoach_type() {
            return coach_type;
        }

        public void setCoach_type(List<CoachTypeBean> coach_type) {
            this.coach_type = coach_type;
        }

        public List<String> getCar_length() {
            return car_length;
        }

        public void setCar_length(List<String> car_length) {
            this.car_length = car_length;
        }

        /**
         * A region (province, city or district).
         */
        public static class ProvinceBean implements Serializable {

            /**
             * The id is text here, unlike CoachTypeBean's int id, so comparing ids across the two
             * types needs a conversion.
             */
            private String id;
            private String name;
            /**
             * first_pinyin is only stored; nothing in this class sorts or groups regions by it.
             */
            private String first_pinyin;

            public ProvinceBean() {
            }

            /**
             * Builds an entry in one step; the no-argument constructor is still needed for
             * creating an empty entry and filling it through the setters.
             */
            public ProvinceBean(String id, String name, String first_pinyin) {
                this.id = id;
                this.name = name;
                this.first_pinyin = first_pinyin;
            }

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

            public String getFirst_pinyin() {
                return first_pinyin;
            }

            public void setFirst_pinyin(String first_pinyin) {
                this.first_pinyin = first_pinyin;
            }
        }

        /**
         * A car type.
         */
        public static class CoachTypeBean implements Serializable {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
