/*
 * Wraps one response as an int status, a message and a DataBean payload. DataBean groups option
 * lists: four lists of plain strings and five lists of CoachTypeBean id/name entries. All of them
 * are stored and returned by reference, with no copying or checks. Because CoachTypeBean equality
 * ignores id, contains, indexOf, remove and hash-based sets treat two entries with the same name
 * as one entry.
 */
package com.altetia.logisticsShipper.model;

import java.util.List;

public class TypeAllBean {

    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is static nested, so it can be built without a TypeAllBean. Each list stays null
     * until its setter runs, and each getter returns the stored list itself, so edits made through
     * a getter change this DataBean.
     */
    public static class DataBean {

        private List<String> heavy;
        private List<String> bubble;
        private List<String> car_length;
        private List<String> load_weight;
        private List<CoachTypeBean> payment_type;
        private List<CoachTypeBean> ship_type;
        private List<CoachTypeBean> property;
        private List<CoachTypeBean> coach_type;
        private List<CoachTypeBean> type;

        public List<String> getHeavy() {
            return heavy;
        }

        public void setHeavy(List<String> heavy) {
            this.heavy = heavy;
        }

        public List<String> getBubble() {
            return bubble;
        }

        public void setBubble(List<String> bubble) {
            this.bubble = bubble;
        }

        public List<CoachTypeBean> getPayment_type() {
            return payment_type;
        }

        public void setPayment_type(List<CoachTypeBean> payment_type) {
            this.payment_type = payment_type;
        }

        public List<CoachTypeBean> getShip_type() {
            return ship_type;
        }

        public void setShip_type(List<CoachTypeBean> ship_type) {
            this.ship_type = ship_type;
        }

        public List<CoachTypeBean> getProperty() {
            return property;
        }

        public void setProperty(List<CoachTypeBean> property) {
            this.property = property;
        }

        public List<CoachTypeBean> getType() {
            return type;
        }

        public void setType(List<CoachTypeBean> type) {
            this.type = type;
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

        public List<String> getLoad_weight() {
            return load_weight;
        }

        public void setLoad_weight(List<String> load_weight) {
            this.load_weight = load_weight;
        }

        public static class CoachTypeBean {

            /**
             * The name-only constructor leaves id at 0. Such an instance equals any stored entry
             * with the same name, so it works as a probe for list.indexOf or contains.
             */
            public CoachTypeBean(String name){
                this.name=name;
            }

            /**
             * Leaves id at 0 and name null. hashCode maps a null name to 0, but equals needs
             * this.name to be set.
             */
            public CoachTypeBean() {
            }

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


            // Two entries are equal when their names match
            @Override
            public boolean equals(Object obj) {
                if (obj == null) {
                    return false;
                }
                // The argument is cast without an instanceof check, and this.name is dereferenced,
                // so callers compare only CoachTypeBean objects whose receiver has a name.
                // Example: {id 1, "A"} equals {id 7, "A"}, so a HashSet keeps only one of them,
                // and list.remove(new CoachTypeBean("A")) drops the first "A" whatever its id.
                CoachTypeBean tempObj = (CoachTypeBean) obj;
                return this.name.equals(tempObj.getName());
            }

            // Consistent with equals: entries with matching names share a hash
            @Override
            public int hashCode() {
                return name == null ? 0 : name.hashCode();
            }
        }
    }
}
