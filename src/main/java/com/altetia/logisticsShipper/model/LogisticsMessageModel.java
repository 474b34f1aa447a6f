/*
 * Holds one message row as read from either list; the fields are only stored and returned.
 */
package com.altetia.logisticsShipper.model;

/**
 * One message of the message lists (message/getList, LogisticsMessage/getList). status 1 is
 * unread, 2 read.
 */
public class LogisticsMessageModel {

    private String id;
    private String title;
    private String descrition;
    private String addtime;
    /**
     * An int, so a message whose payload lacks status reads 0, which is neither unread nor read.
     * Test for 1 rather than for "not 2" when marking a message unread.
     */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescrition() {
        return descrition;
    }

    public void setDescrition(String descrition) {
        this.descrition = descrition;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
