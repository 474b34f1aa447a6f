package com.altetia.logisticsShipper.model;

import java.util.List;

/**
 * The car search options (car/seachParam): the car types and the car lengths.
 */
public class CarTypeAndLengthModel {

    private List<CoachTypeBean> coach_type;
    private List<String> car_length;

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
     * A car type; its id is sent back as text.
     */
    public static class CoachTypeBean {

        private String id;
        private String name;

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
    }
}
