/*
 * Parcelable model of one post, with setters for each field and getters that mostly return fields
 * as stored. The parcel constructor and writeToParcel handle the same fields in the same order, so
 * the raw channel code, isLiked int and publishDate string survive a round trip. getChannel,
 * getIsLiked and getPublishDate convert their fields into display values rather than returning
 * them raw. Equality and hashing use only sn, id and readingRange.
 */
package telmedex.weibo.api.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.library.common.utils.DateUtil;

import java.util.List;

import telmedex.weibo.DateFormatUtil;

/**
 * 描述 微博对象
 */

public class TalkInfo implements Parcelable {

    private int id;
    private String aiteUserId;
    private List<String> aiteUser;
    /**
     * Stores a raw code; only getChannel turns it into a label, and the raw code can only be read
     * back through the parcel.
     */
    private String channel;
    private String classId;
    private String className;
    private String commentNum;
    private String content;
    private String headpicture;
    /**
     * Kept as an int so it can be parceled with writeInt; getIsLiked exposes it as a boolean.
     */
    private int isLiked;
    private List<LikeObj> likeList;
    private String orgId;
    private String orgName;
    /**
     * Raw date string as set; getPublishDate replaces it with a relative label when it falls on
     * today or when DateUtil.getDate returns 1.
     */
    private String publishDate;
    private long publishTime;
    private String readingRange;
    private List<CommonObj> replayList;
    /**
     * Must be non-null before equals or hashCode is called on this object, since both call methods
     * on it directly.
     */
    private String sn;
    private List<String> timeImages;
    private String userId;
    private String userName;

    /**
     * Reads fields in exactly the order writeToParcel writes them. publishDate is written and read
     * right after orgName.
     */
    protected TalkInfo(Parcel in) {
        id = in.readInt();
        aiteUserId = in.readString();
        aiteUser = in.createStringArrayList();
        channel = in.readString();
        classId = in.readString();
        className = in.readString();
        commentNum = in.readString();
        content = in.readString();
        headpicture = in.readString();
        isLiked = in.readInt();
        // Both typed lists are rebuilt with their element classes' CREATORs; a list written as
        // null by writeTypedList is read back as null, not as an empty list.
        likeList = in.createTypedArrayList(LikeObj.CREATOR);
        orgId = in.readString();
        orgName = in.readString();
        publishDate = in.readString();
        publishTime = in.readLong();
        readingRange = in.readString();
        replayList = in.createTypedArrayList(CommonObj.CREATOR);
        sn = in.readString();
        timeImages = in.createStringArrayList();
        userId = in.readString();
        userName = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAiteUserId() {
        return aiteUserId;
    }

    public void setAiteUserId(String aiteUserId) {
        this.aiteUserId = aiteUserId;
    }

    public List<String> getAiteUser() {
        return aiteUser;
    }

    public void setAiteUser(List<String> aiteUser) {
        this.aiteUser = aiteUser;
    }

    public String getChannel() {
        // Compares with the literal first, so a null channel falls through to the empty string.
        // For example, "2" gives "手机端", while "4" or null gives "".
        if("1".equals(channel)){
            return "web端";
        }
        if("2".equals(channel)){
            return "手机端";
        }
        if("3".equals(channel)){
            return "pad端";
        }
        return "";
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeadpicture() {
        return headpicture;
    }

    public void setHeadpicture(String headpicture) {
        this.headpicture = headpicture;
    }

    /**
     * Only the stored value 1 counts as liked; 0, 2 or any other int returns false.
     */
    public boolean getIsLiked() {
        return isLiked == 1;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public List<LikeObj> getLikeList() {
        return likeList;
    }

    public void setLikeList(List<LikeObj> likeList) {
        this.likeList = likeList;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getReadingRange() {
        return readingRange;
    }

    public void setReadingRange(String readingRange) {
        this.readingRange = readingRange;
    }

    public List<CommonObj> getReplayList() {
        return replayList;
    }

    public void setReplayList(List<CommonObj> replayList) {
        this.replayList = replayList;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public List<String> getTimeImages() {
        return timeImages;
    }

    public void setTimeImages(List<String> timeImages) {
        this.timeImages = timeImages;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPublishDate() {
        // Parses the stored string to milliseconds with DateFormatUtil, then DateUtils.isToday
        // decides the first branch. If it is today, "今天" is returned. Otherwise DateUtil.getDate
        // reads the same string, and a result of 1 gives "昨天"; any other result returns the stored
        // string unchanged.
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

    /**
     * Required by Parcelable to rebuild TalkInfo objects and arrays from a parcel; it delegates to
     * the protected parcel constructor.
     */
    public static final Creator<TalkInfo> CREATOR = new Creator<TalkInfo>() {
        @Override
        public TalkInfo createFromParcel(Parcel in) {
            return new TalkInfo(in);
        }

        @Override
        public TalkInfo[] newArray(int size) {
            return new TalkInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes raw fields in the exact order the parcel constructor reads them. A new field must
        // be added at the same position in both methods, or every later read gets the wrong value.
        dest.writeInt(id);
        dest.writeString(aiteUserId);
        dest.writeStringList(aiteUser);
        dest.writeString(channel);
        dest.writeString(classId);
        dest.writeString(className);
        dest.writeString(commentNum);
        dest.writeString(content);
        dest.writeString(headpicture);
        dest.writeInt(isLiked);
        dest.writeTypedList(likeList);
        dest.writeString(orgId);
        dest.writeString(orgName);
        dest.writeString(publishDate);
        dest.writeLong(publishTime);
        dest.writeString(readingRange);
        dest.writeTypedList(replayList);
        dest.writeString(sn);
        dest.writeStringList(timeImages);
        dest.writeString(userId);
        dest.writeString(userName);
    }


    @Override
    public boolean equals(Object o) {
        // Two posts are equal when sn, id and readingRange match, even if content, likes or
        // replies differ. readingRange may be null on either side through TextUtils.equals, but
        // this object's sn must not be null.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TalkInfo timeInfo = (TalkInfo) o;
        return sn.equals(timeInfo.sn) && id == timeInfo.id && (TextUtils.equals(readingRange, timeInfo.readingRange));
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals so equal posts hash alike. For example, with id 5
        // and a null readingRange the result is (31 * sn.hashCode() + 5) * 31.
        int result = sn.hashCode();
        result = 31 * result + id;
        result = 31 * result + (readingRange != null ? readingRange.hashCode() : 0);
        return result;
    }
}
