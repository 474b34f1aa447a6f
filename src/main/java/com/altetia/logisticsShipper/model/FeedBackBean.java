package com.altetia.logisticsShipper.model;

/**
 * One feedback the user sent (feedback/getList) with the reply to it; status 1 means not handled
 * yet, any other value handled.
 */
public class FeedBackBean {

    private String content;
    private String reply;
    private String addtime;
    private int status;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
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
