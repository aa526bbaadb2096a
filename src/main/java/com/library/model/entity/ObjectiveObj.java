/*
 * Holds one option's answer text, how many chose it and the users who did, and passes as a
 * Parcelable. selectCount is stored apart from the list, so nothing here keeps it equal to
 * userinfoList.size().
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * 客观题某个选项的作答统计：选项、人数、选择该项的学生
 */
public class ObjectiveObj implements Parcelable {
    private String answer;
    private int selectCount;
    /**
     * Starts empty so a new object has a list ready to add to, but the setter and the Parcel
     * constructor can replace it with null.
     */
    private ArrayList<UserInfo> userinfoList = new ArrayList<>();

    public ObjectiveObj() {
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public ArrayList<UserInfo> getUserinfoList() {
        return userinfoList;
    }

    public void setUserinfoList(ArrayList<UserInfo> userinfoList) {
        this.userinfoList = userinfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.answer);
        dest.writeInt(this.selectCount);
        // Each UserInfo is written through its own writeToParcel and rebuilt with
        // UserInfo.CREATOR, so the parcel formats of both classes must stay paired.
        dest.writeTypedList(this.userinfoList);
    }

    protected ObjectiveObj(Parcel in) {
        this.answer = in.readString();
        this.selectCount = in.readInt();
        // A list that was null when written comes back null here, not empty.
        this.userinfoList = in.createTypedArrayList(UserInfo.CREATOR);
    }

    public static final Creator<ObjectiveObj> CREATOR = new Creator<ObjectiveObj>() {
        @Override
        public ObjectiveObj createFromParcel(Parcel source) {
            return new ObjectiveObj(source);
        }

        @Override
        public ObjectiveObj[] newArray(int size) {
            return new ObjectiveObj[size];
        }
    };
}
