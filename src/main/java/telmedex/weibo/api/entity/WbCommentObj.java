/*
 * Holds one comment on a post so it can be parcelled along with its two users. The nested
 * WbUserInfo values are written and read as Parcelables, so each keeps its own field order.
 */
package telmedex.weibo.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述 微博评论：评论人、被回复人（可为空）和评论内容（URL 编码）
 */
public class WbCommentObj implements Parcelable {

    private WbUserInfo commentUserInfo;
    private WbUserInfo toCommentUserInfo;
    private String commentContent;

    public WbCommentObj() {
    }

    protected WbCommentObj(Parcel in) {
        // The WbUserInfo class loader lets the Parcel find that type's CREATOR. A null
        // toCommentUserInfo written by writeParcelable comes back as null.
        commentUserInfo = in.readParcelable(WbUserInfo.class.getClassLoader());
        toCommentUserInfo = in.readParcelable(WbUserInfo.class.getClassLoader());
        commentContent = in.readString();
    }

    public static final Creator<WbCommentObj> CREATOR = new Creator<WbCommentObj>() {
        @Override
        public WbCommentObj createFromParcel(Parcel in) {
            return new WbCommentObj(in);
        }

        @Override
        public WbCommentObj[] newArray(int size) {
            return new WbCommentObj[size];
        }
    };

    public WbUserInfo getCommentUserInfo() {
        return commentUserInfo;
    }

    public WbUserInfo getToCommentUserInfo() {
        return toCommentUserInfo;
    }

    public String getCommentContent() {
        return commentContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay commenter, replied-to user, then content, to match the Parcel
        // constructor.
        dest.writeParcelable(commentUserInfo, flags);
        dest.writeParcelable(toCommentUserInfo, flags);
        dest.writeString(commentContent);
    }
}
