/*
 * Holds one work notice and implements Parcelable so it can be passed between Android components.
 * Besides the notice fields, an instance can serve as a plain title entry or as a wrapper around
 * another notice, each tagged with an int type. writeToParcel and the Parcel constructor move
 * every field, the nested notice included, in one fixed order.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkNoticeObj implements Parcelable {
	private String answerTimeFrame; //答疑时间
	private String className;     //班级名字
	private String id;            //id
	private int isNew;            // 是否最新
	private String publishTime;    // 时间
	private SubjectObj subject;        //科目
	private String workTitle;    //标题
	private String title;        //需要显示的标题
	private String homeWorkContent;        //作业内容
	private int type;
	/**
	 * Nested notice set by the wrapping constructor; it goes through the same Parcelable code
	 * recursively and may be null.
	 */
	private WorkNoticeObj workNoticeObj;

	public String getHomeWorkContent() {
		return homeWorkContent;
	}

	public void setHomeWorkContent(String homeWorkContent) {
		this.homeWorkContent = homeWorkContent;
	}

	public int getIsNew() {
		return isNew;
	}

	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}

	public SubjectObj getSubject() {
		return subject;
	}

	public void setSubject(SubjectObj subject) {
		this.subject = subject;
	}

	/**
	 * Builds an entry carrying only a display title and a type; every notice field stays null or
	 * 0.
	 */
	public WorkNoticeObj(String title, int type) {
		this.title = title;
		this.type = type;
	}

	/**
	 * Wraps an existing notice without copying its fields; this object's own notice getters return
	 * null or 0, so callers read through getWorkNoticeObj.
	 */
	public WorkNoticeObj(WorkNoticeObj workNoticeObj, int type) {
		this.workNoticeObj = workNoticeObj;
		this.type = type;
	}


	public WorkNoticeObj getWorkNoticeObj() {
		return workNoticeObj;
	}

	public void setWorkNoticeObj(WorkNoticeObj workNoticeObj) {
		this.workNoticeObj = workNoticeObj;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getAnswerTimeFrame() {
		return answerTimeFrame;
	}

	public void setAnswerTimeFrame(String answerTimeFrame) {
		this.answerTimeFrame = answerTimeFrame;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Reads the same field as getSubject; both accessor pairs read and write subject.
	 */
	public SubjectObj getSubjectObj() {
		return subject;
	}

	public void setSubjectObj(SubjectObj subjectObj) {
		this.subject = subjectObj;
	}

	public String getWorkTitle() {
		return workTitle;
	}

	public void setWorkTitle(String workTitle) {
		this.workTitle = workTitle;
	}

	@Override
	public String toString() {
		return "WorkNoticeObj{" +
				"answerTimeFrame='" + answerTimeFrame + '\'' +
				", className='" + className + '\'' +
				", id=" + id +
				", isNew=" + isNew +
				", publishTime='" + publishTime + '\'' +
				", subjectObj=" + subject +
				", workTitle='" + workTitle + '\'' +
				", title='" + title + '\'' +
				", type=" + type +
				", workNoticeObj=" + workNoticeObj +
				'}';
	}

	/**
	 * Fills the notice fields from its arguments; title, type, homeWorkContent and the nested
	 * notice keep their defaults.
	 */
	public WorkNoticeObj(String answerTimeFrame, String className, String fullTime, String id, int isNew, String publishTime, SubjectObj subject, String workTitle) {
		this.answerTimeFrame = answerTimeFrame;
		this.className = className;
		this.id = id;
		this.isNew = isNew;
		this.publishTime = publishTime;
		this.subject = subject;
		this.workTitle = workTitle;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.answerTimeFrame);
		dest.writeString(this.className);
		dest.writeString(this.id);
		dest.writeInt(this.isNew);
		dest.writeString(this.publishTime);
		dest.writeParcelable(this.subject, flags);
		dest.writeString(this.workTitle);
		dest.writeString(this.title);
		dest.writeInt(this.type);
		dest.writeParcelable(this.workNoticeObj, flags);
		dest.writeString(this.homeWorkContent);
	}

	/**
	 * Reads fields in the order writeToParcel wrote them; the class loaders let readParcelable
	 * rebuild SubjectObj and the nested WorkNoticeObj, or return null where null was written.
	 */
	protected WorkNoticeObj(Parcel in) {
		this.answerTimeFrame = in.readString();
		this.className = in.readString();
		this.id = in.readString();
		this.isNew = in.readInt();
		this.publishTime = in.readString();
		this.subject = in.readParcelable(SubjectObj.class.getClassLoader());
		this.workTitle = in.readString();
		this.title = in.readString();
		this.type = in.readInt();
		this.workNoticeObj = in.readParcelable(WorkNoticeObj.class.getClassLoader());
		this.homeWorkContent = in.readString();
	}

	/**
	 * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray
	 * returns an array of nulls of the requested size.
	 */
	public static final Creator<WorkNoticeObj> CREATOR = new Creator<WorkNoticeObj>() {
		@Override
		public WorkNoticeObj createFromParcel(Parcel source) {
			return new WorkNoticeObj(source);
		}

		@Override
		public WorkNoticeObj[] newArray(int size) {
			return new WorkNoticeObj[size];
		}
	};
}
