/*
 * Carries fifteen string fields and two string lists about one resource, and can move between
 * Android components as a Parcelable. writeToParcel flattens the fields in a fixed order. The
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * methods must always change together. Outside parceling, the members are plain getters and
 * setters over independent fields.
 */
package com.library.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResourcesObj implements Parcelable {
    /**
     * Android uses this creator to rebuild single instances and arrays when unparceling.
     * createFromParcel delegates to the protected Parcel constructor, and newArray only allocates
     * an array of nulls.
     */
    public static final Creator<ResourcesObj> CREATOR = new Creator<ResourcesObj>() {
        @Override
        public ResourcesObj createFromParcel(Parcel in) {
            return new ResourcesObj(in);
        }

        @Override
        public ResourcesObj[] newArray(int size) {
            return new ResourcesObj[size];
        }
    };

    /**
     * Leaves every field null; values arrive afterwards through the setters.
     */
    public ResourcesObj() {
    }

    private String resId;
    private String resName;
    private String resSrcType;
    private String resAddress;
    private String resViewAddress;
    private String stageName;
    private String subName;
    private String typeCode;
    private String typeName;
    private String author;
    private String clsName;
    private String kindName;
    private String sLevel;
    /**
     * 业务类型
     */
    private String appKind;

    /**
     * 教材名称
     */
    private String bookName;
    /**
     * 章节名称
     */
    private List<String> chaptNames;
    /**
     * 知识点名称
     */
    private List<String> kpNames;


    /**
     * Reads fields in exactly the order writeToParcel writes them: the fifteen strings first, then
     * the two lists. Reordering, adding or removing a field on only one side shifts every later
     * read onto the wrong value.
     */
    protected ResourcesObj(Parcel in) {
        resId = in.readString();
        resName = in.readString();
        resSrcType = in.readString();
        resAddress = in.readString();
        resViewAddress = in.readString();
        stageName = in.readString();
        subName = in.readString();
        typeCode = in.readString();
        typeName = in.readString();
        author = in.readString();
        clsName = in.readString();
        kindName = in.readString();
        sLevel = in.readString();
        appKind = in.readString();
        bookName = in.readString();
        // createStringArrayList builds a new ArrayList, or returns null when a null list was
        // written. A null chapter or knowledge-point list therefore comes back as null after the
        // round trip.
        chaptNames = in.createStringArrayList();
        kpNames = in.createStringArrayList();
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getResSrcType() {
        return resSrcType;
    }

    public void setResSrcType(String resSrcType) {
        this.resSrcType = resSrcType;
    }

    public String getResAddress() {
        return resAddress;
    }

    public void setResAddress(String resAddress) {
        this.resAddress = resAddress;
    }

    public String getResViewAddress() {
        return resViewAddress;
    }

    public void setResViewAddress(String resViewAddress) {
        this.resViewAddress = resViewAddress;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getClsName() {
        return clsName;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public String getsLevel() {
        return sLevel;
    }

    public void setsLevel(String sLevel) {
        this.sLevel = sLevel;
    }

    public String getAppKind() {
        return appKind;
    }

    public void setAppKind(String appKind) {
        this.appKind = appKind;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }



    public List<String> getChaptNames() {
        return chaptNames;
    }

    public void setChaptNames(List<String> chaptNames) {
        this.chaptNames = chaptNames;
    }

    public List<String> getKpNames() {
        return kpNames;
    }

    public void setKpNames(List<String> kpNames) {
        this.kpNames = kpNames;
    }


    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each string with writeString, which accepts null, and the two lists last with
     * writeStringList. This exact sequence is the contract the Parcel constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resId);
        dest.writeString(resName);
        dest.writeString(resSrcType);
        dest.writeString(resAddress);
        dest.writeString(resViewAddress);
        dest.writeString(stageName);
        dest.writeString(subName);
        dest.writeString(typeCode);
        dest.writeString(typeName);
        dest.writeString(author);
        dest.writeString(clsName);
        dest.writeString(kindName);
        dest.writeString(sLevel);
        dest.writeString(appKind);
        dest.writeString(bookName);
        dest.writeStringList(chaptNames);
        dest.writeStringList(kpNames);
    }
}
