/*
 * One homework notice holding a title, id, publish time, class id and name, subject, answer time
 * frame and a content object. It is Parcelable over seven of these fields in a fixed order.
 * content is not part of the parcel, so a notice rebuilt from a parcel has content null.
 */
package com.jalrolix.telmedex.ui.ipadpackage.obj;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.model.entity.SubjectObj;

public class PadWorkNoticeObj implements Parcelable {

    /**
     * Reads in the order that writeToParcel writes: workTitle, id, publishTime, classId, subject,
     * className, answerTimeFrame. subject is read with SubjectObj's class loader so that its
     * nested parcelable can be resolved.
     */
    protected PadWorkNoticeObj(Parcel in) {
        workTitle = in.readString();
        id = in.readString();
        publishTime = in.readString();
        classId = in.readString();
        subject = in.readParcelable(SubjectObj.class.getClassLoader());
        className = in.readString();
        answerTimeFrame = in.readString();
    }

    public static final Creator<PadWorkNoticeObj> CREATOR = new Creator<PadWorkNoticeObj>() {
        @Override
        public PadWorkNoticeObj createFromParcel(Parcel in) {
            return new PadWorkNoticeObj(in);
        }

        @Override
        public PadWorkNoticeObj[] newArray(int size) {
            return new PadWorkNoticeObj[size];
        }
    };

    public PadHomeWorkContentObj getContent() {
        return content;
    }

    public void setContent(PadHomeWorkContentObj content) {
        this.content = content;
    }

    /**
     * Declared after its accessors and left out of both parcel methods, so its value is lost when
     * the object passes through a parcel.
     */
    private PadHomeWorkContentObj content;

    private String workTitle;
    /**
     * Identifiers here are strings, unlike the int ids in ClassInfoObj.
     */
    private String id;
    private String publishTime;
    private String classId;
    private SubjectObj subject;
    private String className;
    private String answerTimeFrame;

    public String getWorkTitle() {
        return workTitle;
    }

    public void setWorkTitle(String workTitle) {
        this.workTitle = workTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public SubjectObj getSubject() {
        return subject;
    }

    public void setSubject(SubjectObj subject) {
        this.subject = subject;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getAnswerTimeFrame() {
        return answerTimeFrame;
    }

    public void setAnswerTimeFrame(String answerTimeFrame) {
        this.answerTimeFrame = answerTimeFrame;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the layout that the protected constructor reads back; a new field must be added at
     * the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(workTitle);
        parcel.writeString(id);
        parcel.writeString(publishTime);
        parcel.writeString(classId);
        parcel.writeParcelable(subject, i);
        parcel.writeString(className);
        parcel.writeString(answerTimeFrame);
    }

}
