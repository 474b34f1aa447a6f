package com.altetia.logisticsShipper.model;

/**
 * The EventBus event the screens post to each other: a code telling what happened, an id that
 * goes with it and a text (e.g. code 1/2/3 = province/city/county chosen, with its id and name).
 */
public class MessageEvent {

    private int code;
    private int ids;
    private String test;

    public MessageEvent(int code, int ids, String test) {
        this.code = code;
        this.ids = ids;
        this.test = test;
    }

    public int getCode() {
        return code;
    }

    public int getIds() {
        return ids;
    }

    public String getTest() {
        return test;
    }
}
