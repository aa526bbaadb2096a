/*
 * Describes a user as shown in the circle, moved between screens as a Parcelable. The Parcel
 * constructor and writeToParcel share one field order, and CREATOR connects that constructor to
 * the framework.
 */
package telmedex.weibo.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述 微圈用户信息
 */
public class WbUserInfo implements Parcelable {

    private String userId;
    private String trueName;
    private String avatar;
    /**
     * orgId and userType have setters but no getters, so here they only travel through the Parcel.
     */
    private String orgId;
    private int userType;
    /**
     * className has a getter only and is set only by the Parcel constructor.
     */
    private String className;

    public WbUserInfo() {
    }

    protected WbUserInfo(Parcel in) {
        userId = in.readString();
        trueName = in.readString();
        avatar = in.readString();
        orgId = in.readString();
        // The int sits fifth, between orgId and className; reading it anywhere else would shift
        // every later value.
        userType = in.readInt();
        className = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR for the framework to rebuild the object.
     */
    public static final Creator<WbUserInfo> CREATOR = new Creator<WbUserInfo>() {
        @Override
        public WbUserInfo createFromParcel(Parcel in) {
            return new WbUserInfo(in);
        }

        @Override
        public WbUserInfo[] newArray(int size) {
            return new WbUserInfo[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getClassName() {
        return className;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(trueName);
        dest.writeString(avatar);
        dest.writeString(orgId);
        dest.writeInt(userType);
        dest.writeString(className);
    }
}
