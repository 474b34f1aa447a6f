/*
 * Groups fifteen String values that travel together: an orderId, sender-side and receiver-side ids
 * and names at three levels (Provice, City, Dis), plus carTypeId and carLength. Every field has a
 * plain getter and setter that keep the value unchanged, so unset fields read as null. The class
 * holds no logic of its own. Because it implements Serializable, a whole instance can be passed
 * through Java serialization.
 */
package com.altetia.logisticsShipper.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any field change alters the derived one and stops copies
 * serialized before the change from being read back.
 */
public class PublishSuccessBean implements Serializable {
    private String orderId;
    private String sendProviceId;
    private String sendCityId;
    private String sendDisId;
    /**
     * Accessor names copy each field's spelling exactly (recieverProviceId, recieverCityeId,
     * receiverProviceName), so any code or tool that binds by name must use those exact spellings.
     */
    private String recieverProviceId;
    private String recieverCityeId;
    private String recieverDisId;
    private String sendProviceName;
    private String sendCityName;
    private String sendDisName;
    private String receiverProviceName;
    private String receiverCityName;
    private String receiverDisName;
    private String carTypeId;
    private String carLength;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSendProviceId() {
        return sendProviceId;
    }

    public void setSendProviceId(String sendProviceId) {
        this.sendProviceId = sendProviceId;
    }

    public String getSendCityId() {
        return sendCityId;
    }

    public void setSendCityId(String sendCityId) {
        this.sendCityId = sendCityId;
    }

    public String getSendDisId() {
        return sendDisId;
    }

    public void setSendDisId(String sendDisId) {
        this.sendDisId = sendDisId;
    }

    public String getRecieverProviceId() {
        return recieverProviceId;
    }

    public void setRecieverProviceId(String recieverProviceId) {
        this.recieverProviceId = recieverProviceId;
    }

    public String getRecieverCityeId() {
        return recieverCityeId;
    }

    public void setRecieverCityeId(String recieverCityeId) {
        this.recieverCityeId = recieverCityeId;
    }

    public String getRecieverDisId() {
        return recieverDisId;
    }

    public void setRecieverDisId(String recieverDisId) {
        this.recieverDisId = recieverDisId;
    }

    public String getSendProviceName() {
        return sendProviceName;
    }

    public void setSendProviceName(String sendProviceName) {
        this.sendProviceName = sendProviceName;
    }

    public String getSendCityName() {
        return sendCityName;
    }

    public void setSendCityName(String sendCityName) {
        this.sendCityName = sendCityName;
    }

    public String getSendDisName() {
        return sendDisName;
    }

    public void setSendDisName(String sendDisName) {
        this.sendDisName = sendDisName;
    }

    public String getReceiverProviceName() {
        return receiverProviceName;
    }

    public void setReceiverProviceName(String receiverProviceName) {
        this.receiverProviceName = receiverProviceName;
    }

    public String getReceiverCityName() {
        return receiverCityName;
    }

    public void setReceiverCityName(String receiverCityName) {
        this.receiverCityName = receiverCityName;
    }

    public String getReceiverDisName() {
        return receiverDisName;
    }

    public void setReceiverDisName(String receiverDisName) {
        this.receiverDisName = receiverDisName;
    }

    /**
     * These accessors are named getCarTypeID and setCarTypeID while the field is carTypeId.
     * JavaBeans introspection derives the property name carTypeID from the accessors, so tools
     * that bind through accessors and tools that bind fields directly see different names.
     */
    public String getCarTypeID() {
        return this.carTypeId;
    }
    public void setCarTypeID(String carTypeId){this.carTypeId =carTypeId;}

    public String getCarLength(){
        return this.carLength;
    }
    public void setCarLength(String carLength){this.carLength=carLength;}
}
