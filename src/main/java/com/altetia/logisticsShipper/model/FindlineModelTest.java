/*
 * Holds one set of place, trader, count, flag and distance values for display. Its no-argument
 * constructor fills every field with fixed sample text and sets both booleans to true, so each new
 * instance is usable without any setter calls. There is no other constructor; setters overwrite
 * single values afterwards and do no checking.
 */
package com.altetia.logisticsShipper.model;

public class FindlineModelTest {

    //出发地
    private String placeFirst;
    //目的地
    private String placeEnd;

    private String name;
    //交易次数
    private String jiaoyiNum;
    //发货次数
    private String sendGoodsNum;
    //是否实名认证
    private boolean IDAuth;
    //星级评价
    private boolean star;
    //接车位置
    private String location;
    //距离
    private String distance;




    /**
     * Both places receive the same string. distance keeps its unit text, so parsing it as a
     * number, for example with Double.parseDouble, throws NumberFormatException.
     */
    public FindlineModelTest() {
        this.placeFirst="北京 朝阳";
        this.placeEnd="北京 朝阳";
        this.name="示例商行";
        this.jiaoyiNum="2000";
        this.sendGoodsNum="300";
        this.IDAuth=true;
        this.star=true;
        this.location="北京";
        this.distance="5.8公里";

    }

    public String getPlaceFirst() {
        return placeFirst;
    }

    public void setPlaceFirst(String placeFirst) {
        this.placeFirst = placeFirst;
    }

    public String getPlaceEnd() {
        return placeEnd;
    }

    public void setPlaceEnd(String placeEnd) {
        this.placeEnd = placeEnd;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Counts are held as strings, so the constructor's 2000 arrives as text and needs
     * Integer.parseInt before any arithmetic.
     */
    public String getJiaoyiNum() {
        return jiaoyiNum;
    }

    public void setJiaoyiNum(String jiaoyiNum) {
        this.jiaoyiNum = jiaoyiNum;
    }

    public String getSendGoodsNum() {
        return sendGoodsNum;
    }

    public void setSendGoodsNum(String sendGoodsNum) {
        this.sendGoodsNum = sendGoodsNum;
    }

    /**
     * The capitalised field yields accessors named isIDAuth and setIDAuth; a boolean getter uses
     * the is prefix.
     */
    public boolean isIDAuth() {
        return IDAuth;
    }

    public void setIDAuth(boolean IDAuth) {
        this.IDAuth = IDAuth;
    }
}
