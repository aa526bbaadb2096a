/*
 * Parcelable model of one timeline post, built either through setters after the no-arg constructor
 * or from a parcel. writeToParcel and the parcel constructor handle the same fields in the same
 * order, with publishDate last. getIsLiked and getPublishDate return derived values instead of the
 * stored int and string. Equality and hashing use sn, timeId and visibleType only.
 */
package telmedex.weibo.api.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import com.library.common.utils.DateUtil;

import java.util.List;

import telmedex.weibo.DateFormatUtil;

/**
 * 描述 微博对象
 */

public class TimeInfo implements Parcelable {

    /**
     * publishDate is written to the parcel, so parceled copies keep it.
     */
    private String publishDate;

    private String aiteUserId;
    private String fromPlate;
    private String img;
    /**
     * Stored as an int so it parcels with writeInt; only 1 reads as true through getIsLiked.
     */
    private int isLiked;
    private String publishTime;
    /**
     * Parceled with writeParcelable and read back through WbUserInfo's class loader; a null value
     * is written and restored as null.
     */
    private WbUserInfo publishUserInfo;
    private String sn;
    private String timeContent;
    /**
     * Must be non-null, as must sn, before equals or hashCode is called, since both call methods
     * on them directly.
     */
    private String timeId;
    private int visibleType;
    private List<String> aiteUsernameList;
    private List<WbCommentObj> commentList;
    private List<WbUserInfo> likeList;
    private List<String> timeImages;

    /**
     * Required by Parcelable to rebuild TimeInfo objects and arrays; it delegates to the protected
     * parcel constructor.
     */
    public static final Creator<TimeInfo> CREATOR = new Creator<TimeInfo>() {
        @Override
        public TimeInfo createFromParcel(Parcel source) {
            return new TimeInfo(source);
        }

        @Override
        public TimeInfo[] newArray(int size) {
            return new TimeInfo[size];
        }
    };

    public String getAiteUserId() {
        return aiteUserId;
    }

    public void setAiteUserId(String aiteUserId) {
        this.aiteUserId = aiteUserId;
    }

    public List<String> getAiteUsernameList() {
        return aiteUsernameList;
    }

    public void setAiteUsernameList(List<String> aiteUsernameList) {
        this.aiteUsernameList = aiteUsernameList;
    }

    public List<WbCommentObj> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<WbCommentObj> commentList) {
        this.commentList = commentList;
    }

    public String getFromPlate() {
        return fromPlate;
    }

    public void setFromPlate(String fromPlate) {
        this.fromPlate = fromPlate;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Returns true only when the stored value is exactly 1.
     */
    public boolean getIsLiked() {
        return isLiked == 1;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public List<WbUserInfo> getLikeList() {
        return likeList;
    }

    public void setLikeList(List<WbUserInfo> likeList) {
        this.likeList = likeList;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public WbUserInfo getPublishUserInfo() {
        return publishUserInfo;
    }

    public void setPublishUserInfo(WbUserInfo publishUserInfo) {
        this.publishUserInfo = publishUserInfo;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getTimeContent() {
        return timeContent;
    }

    public void setTimeContent(String timeContent) {
        this.timeContent = timeContent;
    }

    public String getTimeId() {
        return timeId;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public List<String> getTimeImages() {
        return timeImages;
    }

    public void setTimeImages(List<String> timeImages) {
        this.timeImages = timeImages;
    }

    public int getVisibleType() {
        return visibleType;
    }

    public void setVisibleType(int visibleType) {
        this.visibleType = visibleType;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the parcel constructor line for line. publishDate is written
        // last, so any field added elsewhere must also be placed at the same position in both
        // methods.
        dest.writeString(this.aiteUserId);
        dest.writeStringList(this.aiteUsernameList);
        dest.writeTypedList(this.commentList);
        dest.writeString(this.fromPlate);
        dest.writeString(this.img);
        dest.writeInt(this.isLiked);
        dest.writeTypedList(this.likeList);
        dest.writeString(this.publishTime);
        dest.writeParcelable(this.publishUserInfo, flags);
        dest.writeString(this.sn);
        dest.writeString(this.timeContent);
        dest.writeString(this.timeId);
        dest.writeStringList(this.timeImages);
        dest.writeInt(this.visibleType);
        dest.writeString(this.publishDate);
    }

    /**
     * Leaves every field at null or 0 until setters fill it; equals and hashCode need sn and
     * timeId set first.
     */
    public TimeInfo() {
    }

    /**
     * Mirrors writeToParcel field for field, including publishDate.
     */
    protected TimeInfo(Parcel in) {
        this.aiteUserId = in.readString();
        this.aiteUsernameList = in.createStringArrayList();
        // Both typed lists use their element classes' CREATORs; a list written as null comes back
        // as null.
        this.commentList = in.createTypedArrayList(WbCommentObj.CREATOR);
        this.fromPlate = in.readString();
        this.img = in.readString();
        this.isLiked = in.readInt();
        this.likeList = in.createTypedArrayList(WbUserInfo.CREATOR);
        this.publishTime = in.readString();
        this.publishUserInfo = in.readParcelable(WbUserInfo.class.getClassLoader());
        this.sn = in.readString();
        this.timeContent = in.readString();
        this.timeId = in.readString();
        this.timeImages = in.createStringArrayList();
        this.visibleType = in.readInt();
        this.publishDate = in.readString();
    }

    public String getPublishDate() {
        // The stored string is parsed to milliseconds and checked with DateUtils.isToday; a match
        // returns "今天". Otherwise, a DateUtil.getDate result of 1 returns "昨天", and any other
        // result returns the stored string unchanged.
        long stringToDate = DateFormatUtil.getStringToDate(publishDate);
        boolean today = DateUtils.isToday(stringToDate);
        if (today) {
            return "今天";
        } else {
            int date = DateUtil.getDate(publishDate);
            return date == 1 ? "昨天" : publishDate;
        }
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    @Override
    public boolean equals(Object o) {
        // Posts with the same sn, timeId and visibleType are equal even if their content, comments
        // or likes differ.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TimeInfo timeInfo = (TimeInfo) o;
        return sn.equals(timeInfo.sn) && timeId.equals(timeInfo.timeId) && (visibleType == timeInfo.visibleType);
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals. For example, with visibleType 2 the result is
        // (31 * sn.hashCode() + timeId.hashCode()) * 31 + 2.
        int result = sn.hashCode();
        result = 31 * result + timeId.hashCode();
        result = 31 * result + visibleType;
        return result;
    }
}
