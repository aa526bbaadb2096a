/*
 * Holds three income totals as strings (not yet settled, settleable and already settled) and makes
 * them Parcelable for passing between Android components.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyIncomeSettlmentObj implements Parcelable {

    /**
     * 未结算金额
     */
    private String notSettledAmount;
    /**
     * 可结算金额
     */
    private String settleAmount;
    /**
     * 已结算金额
     */
    private String settledAmount;

    /**
     * This is the only declared constructor. It reads the three amounts in declaration order to
     * match writeToParcel; reordering either side would swap amounts, so that, for example,
     * settleAmount would receive the not-settled value.
     */
    protected MyIncomeSettlmentObj(Parcel in) {
        notSettledAmount = in.readString();
        settleAmount = in.readString();
        settledAmount = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same three strings in the same order the Parcel constructor reads them; no
     * arithmetic links the amounts to one another.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(notSettledAmount);
        parcel.writeString(settleAmount);
        parcel.writeString(settledAmount);
    }

    /**
     * Android finds this public static CREATOR to rebuild single instances and arrays.
     */
    public static final Creator<MyIncomeSettlmentObj> CREATOR = new Creator<MyIncomeSettlmentObj>() {
        @Override
        public MyIncomeSettlmentObj createFromParcel(Parcel in) {
            return new MyIncomeSettlmentObj(in);
        }

        @Override
        public MyIncomeSettlmentObj[] newArray(int size) {
            return new MyIncomeSettlmentObj[size];
        }
    };

    public String getNotSettledAmount() {
        return notSettledAmount;
    }

    public void setNotSettledAmount(String notSettledAmount) {
        this.notSettledAmount = notSettledAmount;
    }

    public String getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(String settleAmount) {
        this.settleAmount = settleAmount;
    }

    public String getSettledAmount() {
        return settledAmount;
    }

    public void setSettledAmount(String settledAmount) {
        this.settledAmount = settledAmount;
    }

}
