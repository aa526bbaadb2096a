/*
 * Represents a person who liked a post; it is parcelable and compared by user alone. equals and
 * hashCode look only at userId, so list lookups such as contains or remove find a like by user
 * regardless of name, avatar or type.
 */
package telmedex.weibo.api.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 描述 点赞人：同一用户只算一次，按 userId 判断是否同一人
 */
public class LikeObj implements Parcelable {

    private String userId;
    private String trueName;
    private String avatar;
    private int userType;

    public LikeObj() {
    }

    /**
     * Reads three strings, then the int, in the same order writeToParcel uses.
     */
    protected LikeObj(Parcel in) {
        userId = in.readString();
        trueName = in.readString();
        avatar = in.readString();
        userType = in.readInt();
    }

    public static final Creator<LikeObj> CREATOR = new Creator<LikeObj>() {
        @Override
        public LikeObj createFromParcel(Parcel in) {
            return new LikeObj(in);
        }

        @Override
        public LikeObj[] newArray(int size) {
            return new LikeObj[size];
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

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so an instance of a subclass never equals a LikeObj.
        if (o == null || getClass() != o.getClass()) return false;
        // TextUtils.equals treats two nulls as equal, so two likes without a userId count as the
        // same person.
        return TextUtils.equals(userId, ((LikeObj) o).userId);
    }

    @Override
    public int hashCode() {
        // Matches equals: the same userId gives the same hash, and a null userId gives 0.
        return userId != null ? userId.hashCode() : 0;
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
        dest.writeInt(userType);
    }
}
