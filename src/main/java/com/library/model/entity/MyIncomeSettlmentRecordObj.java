/*
 * Represents one settlement entry (who received it, how much and when, all strings) and lets
 * Android carry it in a Parcel.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description: 我的收益；结算记录
 */
public class MyIncomeSettlmentRecordObj implements Parcelable {

    /**
     * No other constructor is declared, so instances come from a Parcel. The three strings are
     * read as person, amount and time, the order writeToParcel uses.
     */
    protected MyIncomeSettlmentRecordObj(Parcel in) {
        settlePerson = in.readString();
        settleAmount = in.readString();
        settleTime = in.readString();
    }

    /**
     * The fields are declared further down, but the reader has to match the write order, not the
     * declaration order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(settlePerson);
        dest.writeString(settleAmount);
        dest.writeString(settleTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this public static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<MyIncomeSettlmentRecordObj> CREATOR = new Creator<MyIncomeSettlmentRecordObj>() {
        @Override
        public MyIncomeSettlmentRecordObj createFromParcel(Parcel in) {
            return new MyIncomeSettlmentRecordObj(in);
        }

        @Override
        public MyIncomeSettlmentRecordObj[] newArray(int size) {
            return new MyIncomeSettlmentRecordObj[size];
        }
    };

    /**
     * 结算接收方
     */
    private String settlePerson;
    /**
     * 结算金额
     */
    private String settleAmount;
    /**
     * 结算时间
     */
    private String settleTime;

    public String getSettlePerson() {
        return settlePerson;
    }

    public void setSettlePerson(String settlePerson) {
        this.settlePerson = settlePerson;
    }

    public String getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(String settleAmount) {
        this.settleAmount = settleAmount;
    }

    public String getSettleTime() {
        return settleTime;
    }

    public void setSettleTime(String settleTime) {
        this.settleTime = settleTime;
    }

}
