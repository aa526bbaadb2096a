/*
 * Holds one recharge record entry, with change date, operation name and result as strings; it
 * extends BaseObj and is Parcelable. Only these three fields are parceled, written and read in the
 * order changeDate, operateName, operateResult.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.model.base.BaseObj;

public class ReChargeRecorderObj extends BaseObj implements Parcelable {

    private String changeDate;
    private String operateName;
    private String operateResult;

    /**
     * Sets all three fields; the Parcel constructor is the only other way to build one.
     */
    public ReChargeRecorderObj(String changeDate, String operateName, String operateResult) {
        this.changeDate = changeDate;
        this.operateName = operateName;
        this.operateResult = operateResult;
    }

    public String getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(String changeDate) {
        this.changeDate = changeDate;
    }

    public String getOperateName() {
        return operateName;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    public String getOperateResult() {
        return operateResult;
    }

    public void setOperateResult(String operateResult) {
        this.operateResult = operateResult;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.changeDate);
        dest.writeString(this.operateName);
        dest.writeString(this.operateResult);
    }

    /**
     * Must read in the order writeToParcel uses, because Parcel strings carry no names and are
     * matched by position.
     */
    protected ReChargeRecorderObj(Parcel in) {
        this.changeDate = in.readString();
        this.operateName = in.readString();
        this.operateResult = in.readString();
    }

    /**
     * Lets Parcel rebuild instances; newArray returns an array of nulls of the requested length.
     */
    public static final Creator<ReChargeRecorderObj> CREATOR = new Creator<ReChargeRecorderObj>() {
        @Override
        public ReChargeRecorderObj createFromParcel(Parcel source) {
            return new ReChargeRecorderObj(source);
        }

        @Override
        public ReChargeRecorderObj[] newArray(int size) {
            return new ReChargeRecorderObj[size];
        }
    };
}
