package com.altetia.logisticsShipper.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

/**
 * The server's reply envelope: status (1 = success), message, data, and error_code (1 = unknown or
 * expired session). The message arrives as "message" and is read through getMsg(), both by Gson
 * (Retrofit) and by fastjson.
 */
public class BaseCallModel<T> {

    public int status;
    @SerializedName("message")
    @JSONField(name = "message")
    public String msg;
    public T data;
    public int error_code;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }
}
