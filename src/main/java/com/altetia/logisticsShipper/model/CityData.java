/*
 * Holds a public list of City records, each made only of public string fields with no accessors.
 */
package com.altetia.logisticsShipper.model;

import java.io.Serializable;
import java.util.List;

public class CityData implements Serializable {

    public List<City> data;

    public static class City implements Serializable {
        public String id;
        public String pid;
        public String name;
        public String first_pinyin;
        public String updatetime;
        public String chesan300;
        public City(String name, String id) {
            this.name = name;
            this.id = id;
        }
        /**
         * Declaring the two-argument constructor removes Java's implicit empty one, so this keeps
         * new City() available.
         */
        public City() {
        }

    }
}
