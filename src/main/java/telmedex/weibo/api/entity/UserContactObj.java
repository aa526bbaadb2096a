/*
 * Holds one row of a grouped contact list, used as a multi-type adapter item and passed around as
 * a Parcelable. getItemType reports the row kind, which a multi-item adapter reads to pick the
 * row's layout. Header rows carry only the letter; contact rows carry the user's id, name and
 * avatar.
 */
package telmedex.weibo.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 描述 通讯录条目：itemType 1 为首字母分组头（headerLetter），2 为联系人
 */
public class UserContactObj implements MultiItemEntity, Parcelable {

    /**
     * Defaults to 2, so objects made with the no-argument constructor are contact rows.
     */
    private int itemType = 2;
    private String headerLetter;
    private String userId;
    private String trueName;
    private String avatar;

    public UserContactObj() {
    }

    /**
     * Builds header rows, e.g. new UserContactObj(1, "A") for the group of names under A.
     */
    public UserContactObj(int itemType, String headerLetter) {
        this.itemType = itemType;
        this.headerLetter = headerLetter;
    }

    /**
     * Reads the int kind first, then four strings, in writeToParcel's order.
     */
    protected UserContactObj(Parcel in) {
        itemType = in.readInt();
        headerLetter = in.readString();
        userId = in.readString();
        trueName = in.readString();
        avatar = in.readString();
    }

    public static final Creator<UserContactObj> CREATOR = new Creator<UserContactObj>() {
        @Override
        public UserContactObj createFromParcel(Parcel in) {
            return new UserContactObj(in);
        }

        @Override
        public UserContactObj[] newArray(int size) {
            return new UserContactObj[size];
        }
    };

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getHeaderLetter() {
        return headerLetter;
    }

    public String getUserId() {
        return userId;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeString(headerLetter);
        dest.writeString(userId);
        dest.writeString(trueName);
        dest.writeString(avatar);
    }
}
