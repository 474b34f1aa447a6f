/*
 * Mutable holder for a user profile, with one getter and setter per field and no other logic. Five
 * counters are int and read 0 when never set; every other value is a String that stays null when
 * never set, including balances and coordinates that callers must parse.
 */
package com.altetia.stb.model;

public class MyInfoModel {

    private String mobile;
    private String portrait;
    private String name;
    private String address;
    private String company;
    /**
     * Held as a plain String like the other fields; this class applies no masking or encoding.
     */
    private String pay_password;
    /**
     * Its accessors sit at the end of the class, after those for distance.
     */
    private String jpush_code;
    /**
     * An int, unlike the neighbouring text fields, so a value of 0 cannot be told apart from one
     * that was never set.
     */
    private int inviteMessage;
    /**
     * order_quantity and score are kept as text, while the counters below are int.
     */
    private String order_quantity;
    private String score;
    private String invite_code;
    /**
     * Both balances are strings; parse them with decimal arithmetic before comparing or adding.
     */
    private String balance;
    private String freeze_balance;
    private String is_show;
    /**
     * These four counters are int; pulish_score is spelled as it stands and is a separate field
     * from publish_num.
     */
    private int publish_num;
    private int receive_num;
    private int pulish_score;
    private int receive_score;
    /**
     * Coordinates as strings; convert them to double before any distance computation.
     */
    private String longitude;
    private String latitude;
    private String auth_status;
    private String card_code;
    /**
     * Stored as given; this class never computes a distance.
     */
    private String distance;




    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPay_password() {
        return pay_password;
    }

    public void setPay_password(String pay_password) {
        this.pay_password = pay_password;
    }

    /**
     * Returns 0 when the value was never set.
     */
    public int getInviteMessage() {
        return inviteMessage;
    }

    public void setInviteMessage(int inviteMessage) {
        this.inviteMessage = inviteMessage;
    }

    public String getOrder_quantity() {
        return order_quantity;
    }

    public void setOrder_quantity(String order_quantity) {
        this.order_quantity = order_quantity;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getFreeze_balance() {
        return freeze_balance;
    }

    public void setFreeze_balance(String freeze_balance) {
        this.freeze_balance = freeze_balance;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public int getPublish_num() {
        return publish_num;
    }

    public void setPublish_num(int publish_num) {
        this.publish_num = publish_num;
    }

    public int getReceive_num() {
        return receive_num;
    }

    public void setReceive_num(int receive_num) {
        this.receive_num = receive_num;
    }

    public int getPulish_score() {
        return pulish_score;
    }

    public void setPulish_score(int pulish_score) {
        this.pulish_score = pulish_score;
    }

    public int getReceive_score() {
        return receive_score;
    }

    public void setReceive_score(int receive_score) {
        this.receive_score = receive_score;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(String auth_status) {
        this.auth_status = auth_status;
    }

    public String getCard_code() {
        return card_code;
    }

    public void setCard_code(String card_code) {
        this.card_code = card_code;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getJpush_code() {
        return jpush_code;
    }

    public void setJpush_code(String jpush_code) {
        this.jpush_code = jpush_code;
    }
}
