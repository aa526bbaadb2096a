/*
 * Holds one study note record as sixteen plain fields with getters and setters. It has no
 * behavior, serialization interface or validation, and values are returned exactly as set.
 */
package com.library.okhttp.model;

//学习笔记
public class LearnNote {
    /**
     * createTime (long) and createTime_ (String) are independent fields. Setting one never updates
     * the other, so code that changes a note's time must set both if it reads both.
     */
    private long createTime;
    private String createTime_;
    /**
     * createUserId and userId are separate ints, and no link between them is enforced here.
     */
    private int createUserId;
    private int id;
    private int learnId;
    private int periodsId;
    /**
     * Any int is accepted; no range is checked.
     */
    private int status;
    private String studyNote;//笔记内容
    private String studyTime;
    /**
     * studyTime is a String, separate from both creation-time fields, and is never parsed here.
     */
    private int userId;
    private String userName;
    /**
     * The yun-prefixed identifiers are Strings, while id, learnId, periodsId and userId are ints,
     * so comparing across the two groups needs an explicit conversion.
     */
    private String yunClassId;
    private String yunSchoolCode;
    private String yunSchoolId;
    private String yunUserId;
    private String yunUserType;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime_() {
        return createTime_;
    }

    public void setCreateTime_(String createTime_) {
        this.createTime_ = createTime_;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLearnId() {
        return learnId;
    }

    public void setLearnId(int learnId) {
        this.learnId = learnId;
    }

    public int getPeriodsId() {
        return periodsId;
    }

    public void setPeriodsId(int periodsId) {
        this.periodsId = periodsId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStudyNote() {
        return studyNote;
    }

    public void setStudyNote(String studyNote) {
        this.studyNote = studyNote;
    }

    public String getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getYunUserType() {
        return yunUserType;
    }

    public void setYunUserType(String yunUserType) {
        this.yunUserType = yunUserType;
    }
}
