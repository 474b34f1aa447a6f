package com.altetia.logisticsShipper.model;

/**
 * Plain row of the history positions list: where the car was and how long ago.
 */
public class HistoryLocationModelTest {

    //位置
    private String location;
    //时间
    private String time;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
