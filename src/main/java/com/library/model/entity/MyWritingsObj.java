/*
 * Represents one essay in a writing list: title, author, teacher, event title, creation time,
 * image and share links, text content, comment and like counts, and new and liked flags. It
 * extends BaseObj and implements Parcelable. The Parcel constructor and writeToParcel move the
 * same thirteen fields in the same order, so the two must always be edited together.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.model.base.BaseObj;

public class MyWritingsObj extends BaseObj implements Parcelable {

    private String workTitle;
    private String createTime;
    private String workAuthor;
    private String eventTitle;
    /**
     * workId is the one id field. It is an int, so it is parcelled with writeInt rather than
     * writeString.
     */
    private int workId;
    private String workUrl;
    private String teacherName;
    /**
     * isNew is an int flag. Its accessors sit here among the fields rather than with the other
     * getters.
     */
    private int isNew;
    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    /**
     * The fields from here on are declared after the getIsNew accessors, but they are still
     * parcelled in this order, after isNew.
     */
    private String wri_content;
    /**
     * The counts are ints, and nothing here updates favourCount when isFavour changes, so a caller
     * toggling a like must adjust both.
     */
    private int commonsCount;
    private int favourCount;
    private int isFavour;
    private String shareUrl;

    /**
     * This is the only declared constructor. It reads four strings, an int, two strings, an int, a
     * string, three ints and a string, the exact sequence writeToParcel emits. Swapping two
     * adjacent reads of the same type, such as commonsCount and favourCount, would not fail but
     * would silently exchange the values.
     */
    protected MyWritingsObj(Parcel in) {
        workTitle = in.readString();
        createTime = in.readString();
        workAuthor = in.readString();
        eventTitle = in.readString();
        workId = in.readInt();
        workUrl = in.readString();
        teacherName = in.readString();
        isNew = in.readInt();
        wri_content = in.readString();
        commonsCount = in.readInt();
        favourCount = in.readInt();
        isFavour = in.readInt();
        shareUrl = in.readString();
    }

    /**
     * Nothing from BaseObj is written, so any inherited state is not restored by the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(workTitle);
        parcel.writeString(createTime);
        parcel.writeString(workAuthor);
        parcel.writeString(eventTitle);
        parcel.writeInt(workId);
        parcel.writeString(workUrl);
        parcel.writeString(teacherName);
        parcel.writeInt(isNew);
        parcel.writeString(wri_content);
        parcel.writeInt(commonsCount);
        parcel.writeInt(favourCount);
        parcel.writeInt(isFavour);
        parcel.writeString(shareUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this CREATOR field to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<MyWritingsObj> CREATOR = new Creator<MyWritingsObj>() {
        @Override
        public MyWritingsObj createFromParcel(Parcel in) {
            return new MyWritingsObj(in);
        }

        @Override
        public MyWritingsObj[] newArray(int size) {
            return new MyWritingsObj[size];
        }
    };

    /**
     * 作文题目
     */
    public String getWorkTitle() {
        return workTitle;
    }

    public void setWorkTitle(String workTitle) {
        this.workTitle = workTitle;
    }

    /**
     * 创建时间
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * 作文作者
     */
    public String getWorkAuthor() {
        return workAuthor;
    }

    public void setWorkAuthor(String workAuthor) {

        this.workAuthor = workAuthor;
    }

    /**
     * 活动题目
     */
    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    /**
     * 作文ID
     */
    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    /**
     * 作文图片访问地址
     */
    public String getWorkUrl() {
        return workUrl;
    }

    public void setWorkUrl(String workUrl) {
        this.workUrl = workUrl;
    }

    /**
     * 教师姓名
     */
    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /**
     * 作文内容（文字标注内容）
     */
    public String getWri_content() {
        return wri_content;
    }

    public void setWri_content(String wri_content) {
        this.wri_content = wri_content;
    }

    /**
     * 评论数
     */
    public int getCommonsCount() {
        return commonsCount;
    }

    public void setCommonsCount(int commonsCount) {
        this.commonsCount = commonsCount;
    }

    /**
     * 点赞数
     */
    public int getFavourCount() {
        return favourCount;
    }

    public void setFavourCount(int favourCount) {
        this.favourCount = favourCount;
    }

    /**
     * 是否已点赞(1代表已点赞，0代表未点赞)
     */
    public int getIsFavour() {
        return isFavour;
    }

    public void setIsFavour(int isFavour) {
        this.isFavour = isFavour;
    }

    /**
     * 分享链接地址
     */
    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

}
