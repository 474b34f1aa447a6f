/*
 * One statement entry that can be written to a Parcel and rebuilt from one. writeToParcel and the
 * Parcel constructor must handle the fields in the same order and types: the int first, then five
 * strings. Adding a field means changing both in step, or every later field is read shifted.
 */
package com.altetia.logisticsShipper.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the account statement (User/getAccountRecordList). type 1 is money in, any other
 * money out. Parcelable, so the statement hands an entry to its detail screen.
 */
public class RecordListBean implements Parcelable {

    /**
     * A primitive, so an absent type reads as 0, which the rule in the class comment counts as
     * money out.
     */
    private int type;
    private String title;
    private String money;
    private String addtime;
    private String order_num;
    private String remark;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public RecordListBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes, because a Parcel holds values by
     * position, not by name.
     */
    protected RecordListBean(Parcel in) {
        type = in.readInt();
        title = in.readString();
        money = in.readString();
        addtime = in.readString();
        order_num = in.readString();
        remark = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(money);
        dest.writeString(addtime);
        dest.writeString(order_num);
        dest.writeString(remark);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds an entry, so renaming or
     * removing it breaks unparcelling.
     */
    public static final Creator<RecordListBean> CREATOR = new Creator<RecordListBean>() {
        @Override
        public RecordListBean createFromParcel(Parcel in) {
            return new RecordListBean(in);
        }

        @Override
        public RecordListBean[] newArray(int size) {
            return new RecordListBean[size];
        }
    };
}
