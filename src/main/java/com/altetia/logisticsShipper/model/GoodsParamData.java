package com.altetia.logisticsShipper.model;

import java.util.List;

/**
 * The options of the publish form (goods/getParam).
 */
public class GoodsParamData {

    /**
     * The goods types and payment types (id and name each), and the units offered for heavy
     * goods and for bulky goods.
     */
    public static class Param {

        public List<StringAndIdModel> type;
        public List<StringAndIdModel> payment_type;
        public List<String> heavy;
        public List<String> bubble;

        /**
         * One option: its name and its id (0 when the option has only a name).
         */
        public static class StringAndIdModel {

            public int id;
            public String name;

            public StringAndIdModel() {
            }

            public StringAndIdModel(String name) {
                this.name = name;
            }

            public StringAndIdModel(String name, int id) {
                this.name = name;
                this.id = id;
            }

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
