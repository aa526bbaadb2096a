/*
 * Holds one resource record as a flat set of mostly String fields with plain getters and setters,
 * and lets it cross Android component boundaries as a Parcelable. writeToParcel writes every field
 * into a Parcel in declaration order. The protected Parcel constructor, reached through
 * CREATOR.createFromParcel, reads them back in that same order. The two sequences form a
 * positional format with no field names or version marker. Setters store values as given, with no
 * parsing, trimming or null checks, so a value read back is exactly the one that was set or
 * unparcelled.
 */
package com.library.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我上传的资源实体类
 */
public class PersonalResourceObj implements Parcelable {

    /**
     * First field, and the first value written to and read from the Parcel. writeToParcel and the
     * Parcel constructor mirror the order of these declarations. Reordering the declarations alone
     * changes nothing, but reordering only one of those two methods misaligns the data.
     */
    private String aheduResourceId;
    private String applyLevel;
    private String ceName;
    private String ceName2;
    private String classifyName;
    /**
     * createTime is held as a long rather than a String, so it is written with writeLong and must
     * be read with readLong. A default-constructed object has 0 here until setCreateTime is
     * called.
     */
    private long createTime;
    private String extentMark;
    private String gradeId;
    private String gradeName;
    /**
     * id is a primitive int, so unlike the String fields it can never be null. An object never
     * given an id reports 0, and that value survives a parcel round trip unchanged.
     */
    private int id;
    private String markFlag;
    private String memo;
    private String nickName;
    private String orgId;
    /**
     * organization_name keeps its underscore form, and the matching accessors are
     * getOrganization_name and setOrganization_name.
     */
    private String organization_name;
    private String previewURL;
    /**
     * price is stored as text, and this class never parses it as a number, so any arithmetic or
     * formatting is left to callers.
     */
    private String price;
    private String publishPeople;
    private String publishPeopleId;
    private String publishStatus;
    private String resClassId;
    private String resourceName;
    /**
     * resourceSize and resourceSizeMB are independent strings. Setting one does not update the
     * other, so both must be set if both are shown.
     */
    private String resourceSize;
    private String resourceSizeMB;
    private String resourceTypeId;
    private String resourceURL;
    private String schoolAdvice;
    private String schoolApproveTime;
    /**
     * schoolApproveUser is an int, while the neighbouring schoolApproveTime and schoolAdvice are
     * Strings. This matters when matching the writeInt and readInt calls in the parcel code.
     */
    private int schoolApproveUser;
    private String schoolShareTime;
    private String schoolSys;
    private String sectionId;
    private String sectionName;
    private String showTimes;
    private String state;
    private String status;
    private String studyLevel;
    private String subjectId;
    private String subjectName;
    private String termId;
    private String trueName;
    private String userId;
    private String versionId;
    private String versionName;
    private String yunClassId;
    private String yunSchoolCode;
    private String yunSchoolId;
    private String yunUserId;
    /**
     * yunUserType is the last field and an int, and it is the final value written and read. A
     * field added to the class must appear in the same position in both writeToParcel and the
     * Parcel constructor, for example after this one in each.
     */
    private int yunUserType;

    public String getAheduResourceId() {
        return aheduResourceId;
    }

    public void setAheduResourceId(String aheduResourceId) {
        this.aheduResourceId = aheduResourceId;
    }

    public String getApplyLevel() {
        return applyLevel;
    }

    public void setApplyLevel(String applyLevel) {
        this.applyLevel = applyLevel;
    }

    public String getCeName() {
        return ceName;
    }

    public void setCeName(String ceName) {
        this.ceName = ceName;
    }

    public String getCeName2() {
        return ceName2;
    }

    public void setCeName2(String ceName2) {
        this.ceName2 = ceName2;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    /**
     * Returns the raw long exactly as set or unparcelled; no unit or time zone conversion is
     * applied.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getExtentMark() {
        return extentMark;
    }

    public void setExtentMark(String extentMark) {
        this.extentMark = extentMark;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMarkFlag() {
        return markFlag;
    }

    public void setMarkFlag(String markFlag) {
        this.markFlag = markFlag;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrganization_name() {
        return organization_name;
    }

    public void setOrganization_name(String organization_name) {
        this.organization_name = organization_name;
    }

    public String getPreviewURL() {
        return previewURL;
    }

    public void setPreviewURL(String previewURL) {
        this.previewURL = previewURL;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPublishPeople() {
        return publishPeople;
    }

    public void setPublishPeople(String publishPeople) {
        this.publishPeople = publishPeople;
    }

    public String getPublishPeopleId() {
        return publishPeopleId;
    }

    public void setPublishPeopleId(String publishPeopleId) {
        this.publishPeopleId = publishPeopleId;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public String getResClassId() {
        return resClassId;
    }

    public void setResClassId(String resClassId) {
        this.resClassId = resClassId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceSize() {
        return resourceSize;
    }

    public void setResourceSize(String resourceSize) {
        this.resourceSize = resourceSize;
    }

    public String getResourceSizeMB() {
        return resourceSizeMB;
    }

    public void setResourceSizeMB(String resourceSizeMB) {
        this.resourceSizeMB = resourceSizeMB;
    }

    public String getResourceTypeId() {
        return resourceTypeId;
    }

    public void setResourceTypeId(String resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }

    public String getResourceURL() {
        return resourceURL;
    }

    public void setResourceURL(String resourceURL) {
        this.resourceURL = resourceURL;
    }

    public String getSchoolAdvice() {
        return schoolAdvice;
    }

    public void setSchoolAdvice(String schoolAdvice) {
        this.schoolAdvice = schoolAdvice;
    }

    public String getSchoolApproveTime() {
        return schoolApproveTime;
    }

    public void setSchoolApproveTime(String schoolApproveTime) {
        this.schoolApproveTime = schoolApproveTime;
    }

    public int getSchoolApproveUser() {
        return schoolApproveUser;
    }

    public void setSchoolApproveUser(int schoolApproveUser) {
        this.schoolApproveUser = schoolApproveUser;
    }

    public String getSchoolShareTime() {
        return schoolShareTime;
    }

    public void setSchoolShareTime(String schoolShareTime) {
        this.schoolShareTime = schoolShareTime;
    }

    public String getSchoolSys() {
        return schoolSys;
    }

    public void setSchoolSys(String schoolSys) {
        this.schoolSys = schoolSys;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(String showTimes) {
        this.showTimes = showTimes;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStudyLevel() {
        return studyLevel;
    }

    public void setStudyLevel(String studyLevel) {
        this.studyLevel = studyLevel;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getYunClassId() {
        return yunClassId;
    }

    public void setYunClassId(String yunClassId) {
        this.yunClassId = yunClassId;
    }

    public String getYunSchoolCode() {
        return yunSchoolCode;
    }

    public void setYunSchoolCode(String yunSchoolCode) {
        this.yunSchoolCode = yunSchoolCode;
    }

    public String getYunSchoolId() {
        return yunSchoolId;
    }

    public void setYunSchoolId(String yunSchoolId) {
        this.yunSchoolId = yunSchoolId;
    }

    public String getYunUserId() {
        return yunUserId;
    }

    public void setYunUserId(String yunUserId) {
        this.yunUserId = yunUserId;
    }

    public int getYunUserType() {
        return yunUserType;
    }

    public void setYunUserType(int yunUserType) {
        this.yunUserType = yunUserType;
    }

    /**
     * Returns 0, declaring that the parcelled form carries no file descriptors; this holds because
     * every field is a String, int or long.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flattens all 49 fields into dest in declaration order: 45 via writeString, createTime via
     * writeLong, and id, schoolApproveUser and yunUserType via writeInt. flags is not consulted,
     * so the output is the same in every call context. A null String is written as a null marker
     * and comes back as null from readString, so unset fields survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.aheduResourceId);
        dest.writeString(this.applyLevel);
        dest.writeString(this.ceName);
        dest.writeString(this.ceName2);
        dest.writeString(this.classifyName);
        // The sixth value is a long, so the Parcel constructor's sixth read must be readLong.
        // Reading it with readString would consume the wrong bytes and shift every later field.
        dest.writeLong(this.createTime);
        dest.writeString(this.extentMark);
        dest.writeString(this.gradeId);
        dest.writeString(this.gradeName);
        // id is the tenth value. Changing its type to long would need writeLong here and readLong
        // at the matching position in the constructor.
        dest.writeInt(this.id);
        dest.writeString(this.markFlag);
        dest.writeString(this.memo);
        dest.writeString(this.nickName);
        dest.writeString(this.orgId);
        dest.writeString(this.organization_name);
        dest.writeString(this.previewURL);
        dest.writeString(this.price);
        dest.writeString(this.publishPeople);
        dest.writeString(this.publishPeopleId);
        dest.writeString(this.publishStatus);
        dest.writeString(this.resClassId);
        dest.writeString(this.resourceName);
        dest.writeString(this.resourceSize);
        dest.writeString(this.resourceSizeMB);
        dest.writeString(this.resourceTypeId);
        dest.writeString(this.resourceURL);
        dest.writeString(this.schoolAdvice);
        dest.writeString(this.schoolApproveTime);
        dest.writeInt(this.schoolApproveUser);
        dest.writeString(this.schoolShareTime);
        dest.writeString(this.schoolSys);
        dest.writeString(this.sectionId);
        dest.writeString(this.sectionName);
        dest.writeString(this.showTimes);
        dest.writeString(this.state);
        dest.writeString(this.status);
        dest.writeString(this.studyLevel);
        dest.writeString(this.subjectId);
        dest.writeString(this.subjectName);
        dest.writeString(this.termId);
        dest.writeString(this.trueName);
        dest.writeString(this.userId);
        dest.writeString(this.versionId);
        dest.writeString(this.versionName);
        dest.writeString(this.yunClassId);
        dest.writeString(this.yunSchoolCode);
        dest.writeString(this.yunSchoolId);
        dest.writeString(this.yunUserId);
        dest.writeInt(this.yunUserType);
    }

    /**
     * Public no-argument constructor that leaves every String null and every numeric field 0, so
     * callers fill the object through the setters.
     */
    public PersonalResourceObj() {
    }

    /**
     * Rebuilds an object from a Parcel by reading values in exactly the order writeToParcel wrote
     * them. It is protected, so outside code reaches it through CREATOR rather than directly. For
     * example, after the five leading strings, readLong yields createTime, then three strings
     * follow, then readInt yields id. Any mismatch with the writer's sequence gives wrong values
     * in the shifted fields rather than an error naming the field.
     */
    protected PersonalResourceObj(Parcel in) {
        this.aheduResourceId = in.readString();
        this.applyLevel = in.readString();
        this.ceName = in.readString();
        this.ceName2 = in.readString();
        this.classifyName = in.readString();
        this.createTime = in.readLong();
        this.extentMark = in.readString();
        this.gradeId = in.readString();
        this.gradeName = in.readString();
        this.id = in.readInt();
        this.markFlag = in.readString();
        this.memo = in.readString();
        this.nickName = in.readString();
        this.orgId = in.readString();
        this.organization_name = in.readString();
        this.previewURL = in.readString();
        this.price = in.readString();
        this.publishPeople = in.readString();
        this.publishPeopleId = in.readString();
        this.publishStatus = in.readString();
        this.resClassId = in.readString();
        this.resourceName = in.readString();
        this.resourceSize = in.readString();
        this.resourceSizeMB = in.readString();
        this.resourceTypeId = in.readString();
        this.resourceURL = in.readString();
        this.schoolAdvice = in.readString();
        this.schoolApproveTime = in.readString();
        // schoolApproveUser is the 29th value and is read as an int, matching the writeInt at the
        // same position in writeToParcel.
        this.schoolApproveUser = in.readInt();
        this.schoolShareTime = in.readString();
        this.schoolSys = in.readString();
        this.sectionId = in.readString();
        this.sectionName = in.readString();
        this.showTimes = in.readString();
        this.state = in.readString();
        this.status = in.readString();
        this.studyLevel = in.readString();
        this.subjectId = in.readString();
        this.subjectName = in.readString();
        this.termId = in.readString();
        this.trueName = in.readString();
        this.userId = in.readString();
        this.versionId = in.readString();
        this.versionName = in.readString();
        this.yunClassId = in.readString();
        this.yunSchoolCode = in.readString();
        this.yunSchoolId = in.readString();
        this.yunUserId = in.readString();
        this.yunUserType = in.readInt();
    }

    /**
     * CREATOR is the public static field that the Android Parcelable mechanism looks up to rebuild
     * instances. It must keep this exact name and stay public static final.
     */
    public static final Creator<PersonalResourceObj> CREATOR = new Creator<PersonalResourceObj>() {
        // Delegates to the protected Parcel constructor, so all decoding logic lives in one place.
        @Override
        public PersonalResourceObj createFromParcel(Parcel source) {
            return new PersonalResourceObj(source);
        }

        // Allocates an array of the requested size with every slot null; no elements are created
        // here.
        @Override
        public PersonalResourceObj[] newArray(int size) {
            return new PersonalResourceObj[size];
        }
    };
}
