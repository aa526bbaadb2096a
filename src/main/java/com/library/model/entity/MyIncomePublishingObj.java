/*
 * Describes one sale in an income listing (resource name, resource type, sale amount and sale
 * time, all strings) and makes it Parcelable so it can be passed between Android components.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyIncomePublishingObj implements Parcelable {

    /**
     * This is the only declared constructor, so there is no no-argument form. It reads the four
     * strings in the same order writeToParcel writes them, and the round trip depends on that
     * order.
     */
    protected MyIncomePublishingObj(Parcel in) {
        resName = in.readString();
        resType = in.readString();
        saleAmount = in.readString();
        saleTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resName);
        dest.writeString(resType);
        dest.writeString(saleAmount);
        dest.writeString(saleTime);
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this public static field named CREATOR; createFromParcel delegates to the
     * Parcel constructor above.
     */
    public static final Creator<MyIncomePublishingObj> CREATOR = new Creator<MyIncomePublishingObj>() {
        @Override
        public MyIncomePublishingObj createFromParcel(Parcel in) {
            return new MyIncomePublishingObj(in);
        }

        @Override
        public MyIncomePublishingObj[] newArray(int size) {
            return new MyIncomePublishingObj[size];
        }
    };

    /**
     * 资源名称
     */
    private String resName;
    /**
     * 资源类别
     */
    private String resType;
    /**
     * 销售金额
     */
    private String saleAmount;
    /**
     * 销售时间
     */
    private String saleTime;

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

}
