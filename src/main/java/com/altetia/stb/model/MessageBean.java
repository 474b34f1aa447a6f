package com.altetia.stb.model;

/**
 * One order message of the shop (shop/ShopUser/news).
 */
public class MessageBean {

    private String order_id;
    /**
     * Epoch seconds.
     */
    private String addtime;
    /**
     * "order number/price/count", e.g. "A/12.00/3".
     */
    private String user_note;
    /**
     * The order's status: 1 to pay, 2 and 6 closed, 3 to ship, 4 to receive, 5 done. Public: the
     * list reads the field as well as the getter.
     */
    public int status;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getUser_note() {
        return user_note;
    }

    public void setUser_note(String user_note) {
        this.user_note = user_note;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
