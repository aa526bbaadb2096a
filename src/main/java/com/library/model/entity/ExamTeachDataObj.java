/*
 * Holds a teacher's summary for one test in one class: member, submit and correct counts, class
 * name, reply time frame, create date, id, state, title and job type. It extends BaseObj and
 * carries the ten fields declared here across Parcels. writeToParcel and the Parcel constructor
 * handle them in the same order and with matching int or string calls. CREATOR connects the two
 * for Parcel readers.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.model.base.BaseObj;

public class ExamTeachDataObj extends BaseObj implements Parcelable {

    public int getClassMemberNum() {
        return classMemberNum;
    }

    public void setClassMemberNum(int classMemberNum) {
        this.classMemberNum = classMemberNum;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getCorrectMemberNum() {
        return correctMemberNum;
    }

    public void setCorrectMemberNum(int correctMemberNum) {
        this.correctMemberNum = correctMemberNum;
    }

    public String getReplyTimeFrame() {
        return replyTimeFrame;
    }

    public void setReplyTimeFrame(String replyTimeFrame) {
        this.replyTimeFrame = replyTimeFrame;
    }

    public int getSubmitMemberNum() {
        return submitMemberNum;
    }

    public void setSubmitMemberNum(int submitMemberNum) {
        this.submitMemberNum = submitMemberNum;
    }

    public String getTestCreateDate() {
        return testCreateDate;
    }

    public void setTestCreateDate(String testCreateDate) {
        this.testCreateDate = testCreateDate;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public int getTestState() {
        return testState;
    }

    public void setTestState(int testState) {
        this.testState = testState;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public void setTestTitle(String testTitle) {
        this.testTitle = testTitle;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    /**
     * Declared after the accessors. This order matches the parcel order used in writeToParcel and
     * the Parcel constructor.
     */
    private int classMemberNum;
    private String className;
    private int correctMemberNum;
    private int jobType;
    private String replyTimeFrame;
    private int submitMemberNum;
    private String testCreateDate;
    private String testId;
    private int testState;
    private String testTitle;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mixes writeInt and writeString. Each position must be read back with the same type by the
     * Parcel constructor, or every later value is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.classMemberNum);
        dest.writeString(this.className);
        dest.writeInt(this.correctMemberNum);
        dest.writeInt(this.jobType);
        dest.writeString(this.replyTimeFrame);
        dest.writeInt(this.submitMemberNum);
        dest.writeString(this.testCreateDate);
        dest.writeString(this.testId);
        dest.writeInt(this.testState);
        dest.writeString(this.testTitle);
    }

    /**
     * Leaves all counts and ints at 0 and all strings at null.
     */
    public ExamTeachDataObj() {
    }

    /**
     * Mirrors writeToParcel exactly: int, string, int, int, string, int, string, string, int,
     * string. For example, classMemberNum is read first with readInt and className second with
     * readString.
     */
    protected ExamTeachDataObj(Parcel in) {
        this.classMemberNum = in.readInt();
        this.className = in.readString();
        this.correctMemberNum = in.readInt();
        this.jobType = in.readInt();
        this.replyTimeFrame = in.readString();
        this.submitMemberNum = in.readInt();
        this.testCreateDate = in.readString();
        this.testId = in.readString();
        this.testState = in.readInt();
        this.testTitle = in.readString();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray returns a null-filled
     * array of the requested size.
     */
    public static final Creator<ExamTeachDataObj> CREATOR = new Creator<ExamTeachDataObj>() {
        @Override
        public ExamTeachDataObj createFromParcel(Parcel source) {
            return new ExamTeachDataObj(source);
        }

        @Override
        public ExamTeachDataObj[] newArray(int size) {
            return new ExamTeachDataObj[size];
        }
    };
}
