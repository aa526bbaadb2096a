/*
 * Activity record parsed into plain fields and passed between Android components as a Parcelable.
 * Equality and hashing both use only the numeric id, so collections treat two copies with the same
 * id as one item even if their other fields differ. writeToParcel and the Parcel constructor must
 * walk the fields in the same order and with the same int or String type. CREATOR is the entry
 * point the platform uses to rebuild instances from a Parcel.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.model.base.BaseObj;

public class AcitionsObj extends BaseObj implements Parcelable {

    /**
     * The int fields start at 0 and the String fields start at null until a setter or the Parcel
     * constructor fills them.
     */
    private int actType;
    private int act_status;
    private String content;
    private String eventFinishedTime;
    private String eventTitle;
    private int id;
    private int isJoined;
    private String logoPicture;
    private int organizationId;
    private String organizationName;
    private int origin;
    private String publishDate;
    private int realClassId;
    private String title;
    private int total;
    private String bannarImage;
    private int isNew;
    private int joinCount;
    /**
     * favourCount and isFavour are Strings, unlike joinCount and isJoined, so any numeric or flag
     * reading of them is left to the caller.
     */
    private String favourCount;
    private String isFavour;
    private String actStartDate;

    /**
     * Identity is id alone: for example two objects both with id 42 but different titles compare
     * equal. The getClass check means an instance of a subclass never equals an AcitionsObj.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AcitionsObj that = (AcitionsObj) o;
        return id == that.id;
    }

    /**
     * Returns id directly, so objects that equals treats as the same share a hash; id 42 hashes to
     * 42.
     */
    @Override
    public int hashCode() {
        return id;
    }

    public String getBannarImage() {
        return bannarImage;
    }

    public void setBannarImage(String bannarImage) {
        this.bannarImage = bannarImage;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public int getAct_status() {
        return act_status;
    }

    public void setAct_status(int act_status) {
        this.act_status = act_status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEventFinishedTime() {
        return eventFinishedTime;
    }

    public void setEventFinishedTime(String eventFinishedTime) {
        this.eventFinishedTime = eventFinishedTime;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsJoined() {
        return isJoined;
    }

    public void setIsJoined(int isJoined) {
        this.isJoined = isJoined;
    }

    public String getLogoPicture() {
        return logoPicture;
    }

    public void setLogoPicture(String logoPicture) {
        this.logoPicture = logoPicture;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public int getRealClassId() {
        return realClassId;
    }

    public void setRealClassId(int realClassId) {
        this.realClassId = realClassId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public String getFavourCount() {
        return favourCount;
    }

    public void setFavourCount(String favourCount) {
        this.favourCount = favourCount;
    }

    public String getIsFavour() {
        return isFavour;
    }

    public void setIsFavour(String isFavour) {
        this.isFavour = isFavour;
    }

    public String getActStartDate() {
        return actStartDate;
    }

    public void setActStartDate(String actStartDate) {
        this.actStartDate = actStartDate;
    }

    /**
     * No-argument constructor, which leaves every field at its default for later filling through
     * setters.
     */
    public AcitionsObj() {
    }


    /**
     * 0 means the parcel carries no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is a contract with the Parcel constructor below: twelve ints and Strings,
     * then bannarImage before total, then the rest. Moving or retyping one entry shifts every
     * later read. The inherited success and errorInfo are not written, so a rebuilt object has
     * success true and errorInfo null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.actType);
        dest.writeInt(this.act_status);
        dest.writeString(this.content);
        dest.writeString(this.eventFinishedTime);
        dest.writeString(this.eventTitle);
        dest.writeInt(this.id);
        dest.writeInt(this.isJoined);
        dest.writeString(this.logoPicture);
        dest.writeInt(this.organizationId);
        dest.writeString(this.organizationName);
        dest.writeInt(this.origin);
        dest.writeString(this.publishDate);
        dest.writeInt(this.realClassId);
        dest.writeString(this.title);
        dest.writeString(this.bannarImage);
        dest.writeInt(this.total);
        dest.writeInt(this.isNew);
        dest.writeInt(this.joinCount);
        dest.writeString(this.favourCount);
        dest.writeString(this.isFavour);
        dest.writeString(this.actStartDate);
    }

    /**
     * Reads back in the exact sequence writeToParcel used; each readInt or readString must line up
     * with the matching write.
     */
    protected AcitionsObj(Parcel in) {
        this.actType = in.readInt();
        this.act_status = in.readInt();
        this.content = in.readString();
        this.eventFinishedTime = in.readString();
        this.eventTitle = in.readString();
        this.id = in.readInt();
        this.isJoined = in.readInt();
        this.logoPicture = in.readString();
        this.organizationId = in.readInt();
        this.organizationName = in.readString();
        this.origin = in.readInt();
        this.publishDate = in.readString();
        this.realClassId = in.readInt();
        this.title = in.readString();
        this.bannarImage = in.readString();
        this.total = in.readInt();
        this.isNew = in.readInt();
        this.joinCount = in.readInt();
        this.favourCount = in.readString();
        this.isFavour = in.readString();
        this.actStartDate = in.readString();
    }

    /**
     * Used by the platform to rebuild single objects via the Parcel constructor and to size typed
     * arrays.
     */
    public static final Parcelable.Creator<AcitionsObj> CREATOR = new Parcelable.Creator<AcitionsObj>() {
        @Override
        public AcitionsObj createFromParcel(Parcel source) {
            return new AcitionsObj(source);
        }

        @Override
        public AcitionsObj[] newArray(int size) {
            return new AcitionsObj[size];
        }
    };
}
