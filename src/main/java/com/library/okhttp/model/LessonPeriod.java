/*
 * Holds one lesson period entry with its counts and rate figures. It is Serializable, which
 * LessonPeriods relies on when it is serialized together with its list of these. The only
 * constructor takes the values up front, and the setters allow later changes.
 */
package com.library.okhttp.model;

import java.io.Serializable;

public class LessonPeriod implements Serializable{
    /**
     * No serialVersionUID is declared, so changing the set or types of fields changes the derived
     * one and breaks reading older serialized instances.
     */
    private int id;
    private int isNew;
    private int isPreview;//是否预习
    private String lessonPeriodName;//课时名称
    private int periodId;
    /**
     * rightCount, rightRate, rightRatio and totalCount are stored exactly as supplied. No code
     * here derives a rate from the counts, so keeping them consistent falls to whoever sets them.
     */
    private int rightCount;
    private int rightRate;
    private int rightRatio;
    private int totalCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getIsPreview() {
        return isPreview;
    }

    public void setIsPreview(int isPreview) {
        this.isPreview = isPreview;
    }

    public String getLessonPeriodName() {
        return lessonPeriodName;
    }

    public void setLessonPeriodName(String lessonPeriodName) {
        this.lessonPeriodName = lessonPeriodName;
    }

    public int getPeriodId() {
        return periodId;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }

    public int getRightCount() {
        return rightCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public int getRightRate() {
        return rightRate;
    }

    public void setRightRate(int rightRate) {
        this.rightRate = rightRate;
    }

    public int getRightRatio() {
        return rightRatio;
    }

    public void setRightRatio(int rightRatio) {
        this.rightRatio = rightRatio;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * There is no no-argument constructor, so callers must supply every value. Java
     * deserialization is unaffected, because it only needs a no-argument constructor in the first
     * non-serializable superclass, which here is Object.
     */
    public LessonPeriod(int id, int isNew, int isPreview, String lessonPeriodName, int periodId, int rightCount, int rightRate, int rightRatio, int totalCount, String yunClassId, String yunSchoolCode, String yunSchoolId, String yunUserId, int yunUserType) {
        this.id = id;
        this.isNew = isNew;
        this.isPreview = isPreview;
        this.lessonPeriodName = lessonPeriodName;
        this.periodId = periodId;
        this.rightCount = rightCount;
        this.rightRate = rightRate;
        this.rightRatio = rightRatio;
        this.totalCount = totalCount;
    }
}
