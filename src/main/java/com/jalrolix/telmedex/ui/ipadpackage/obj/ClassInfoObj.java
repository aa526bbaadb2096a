/*
 * Plain holder for one class record: code, name, creator, entrance year, grade, school stage,
 * picture string, maxim and description, plus a numeric id. Each field has a getter and a setter,
 * and none of them performs checks.
 */
package com.jalrolix.telmedex.ui.ipadpackage.obj;

public class ClassInfoObj {

    private String classCode;
    private String className;
    /**
     * A primitive int, so an unset value reads as 0 rather than null.
     */
    private int creatorId;
    private String entranceYear;
    private String grade;
    /**
     * Kept as a raw string; nothing here parses or validates it.
     */
    private String realClassPicStr;
    private String realClassMaxim;
    private String schoolStage;
    private String realClassDes;
    /**
     * Like creatorId, this reads as 0 when it was never set.
     */
    private int id;

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public String getEntranceYear() {
        return entranceYear;
    }

    public void setEntranceYear(String entranceYear) {
        this.entranceYear = entranceYear;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getRealClassPicStr() {
        return realClassPicStr;
    }

    public void setRealClassPicStr(String realClassPicStr) {
        this.realClassPicStr = realClassPicStr;
    }

    public String getRealClassMaxim() {
        return realClassMaxim;
    }

    public void setRealClassMaxim(String realClassMaxim) {
        this.realClassMaxim = realClassMaxim;
    }

    public String getSchoolStage() {
        return schoolStage;
    }

    public void setSchoolStage(String schoolStage) {
        this.schoolStage = schoolStage;
    }

    public String getRealClassDes() {
        return realClassDes;
    }

    public void setRealClassDes(String realClassDes) {
        this.realClassDes = realClassDes;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
