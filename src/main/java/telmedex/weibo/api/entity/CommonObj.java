/*
 * Carries one comment through Android Parcels, so it can travel in intents and saved state. The
 * Parcel constructor reads the seven fields in exactly the order writeToParcel writes them.
 * CREATOR hands that constructor to the framework when it rebuilds the object.
 */
package telmedex.weibo.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述 微圈评论对象：sn 为评论自身编号，parentSn 为被回复的评论（或微博）编号，topSn 为所在微博的编号
 */
public class CommonObj implements Parcelable {

    /**
     * id and sn have getters but no setters; here they are filled only from a Parcel.
     */
    private int id;
    private String sn;
    private String parentSn;
    private String topSn;
    private String userId;
    private String userName;
    private String content;

    public CommonObj() {
    }

    /**
     * The order is an int followed by six strings. Adding or moving a field means changing this
     * constructor and writeToParcel together, or every later field is read into the wrong slot.
     */
    protected CommonObj(Parcel in) {
        id = in.readInt();
        sn = in.readString();
        parentSn = in.readString();
        topSn = in.readString();
        userId = in.readString();
        userName = in.readString();
        content = in.readString();
    }

    /**
     * The framework looks up this public static field by name to unparcel the type, so it must
     * keep the name CREATOR.
     */
    public static final Creator<CommonObj> CREATOR = new Creator<CommonObj>() {
        @Override
        public CommonObj createFromParcel(Parcel in) {
            return new CommonObj(in);
        }

        @Override
        public CommonObj[] newArray(int size) {
            return new CommonObj[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getSn() {
        return sn;
    }

    public String getParentSn() {
        return parentSn;
    }

    public void setParentSn(String parentSn) {
        this.parentSn = parentSn;
    }

    public String getTopSn() {
        return topSn;
    }

    public void setTopSn(String topSn) {
        this.topSn = topSn;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(sn);
        dest.writeString(parentSn);
        dest.writeString(topSn);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(content);
    }
}
