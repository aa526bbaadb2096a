/*
 * Holds one student's record for an exercise as private fields with getters and setters and no
 * logic; setters store values unchanged. Most fields use upper-case names, which Java Beans
 * introspection keeps as they are, such as STUDENT_ID and ID, while classHour, fzChapterId and
 * schBookId stay camelCase, so anything mapping by property name must use these exact spellings.
 * TeacherJobBean holds lists of these, split into committed and uncommitted. It is Serializable
 * with no declared serialVersionUID, so field changes break reading older serialized copies.
 */
package com.velbelia.smarthomews.Bean;

import java.io.Serializable;

public class StudentExeriseBean implements Serializable {
    /**
     * ID, CORRECT_NUM and CLASS_ID are ints, so a value never set reads as 0, not null, and cannot
     * be told apart from a real 0.
     */
    private int ID;// 主键ID
    private String EXERCISE_ID;// 作业id
    private String STUDENT_ID;// 学生id
    private String STUDENT_NAME;// 学生名称
    private String STATUS;// 状态
    /**
     * CREATE_TIME is plain text; no date parsing happens here.
     */
    private String CREATE_TIME;
    private String TEACHER_COMMENT;// 评语
    private int CORRECT_NUM;//正确的小题
    private int CLASS_ID; //班级ID
    private String FACE_URL; //face照片
    private String classHour;
    private String fzChapterId;
    private String schBookId;
    /**
     * SOURCETYPE is the only field with an initializer; a fresh instance reports 1 until
     * setSOURCETYPE is called.
     */
    private int SOURCETYPE = 1;

    public int getSOURCETYPE() {
        return SOURCETYPE;
    }

    public void setSOURCETYPE(int SOURCETYPE) {
        this.SOURCETYPE = SOURCETYPE;
    }

    public String getSchBookId() {
        return schBookId;
    }

    public void setSchBookId(String schBookId) {
        this.schBookId = schBookId;
    }

    public String getFzChapterId() {
        return fzChapterId;
    }

    public void setFzChapterId(String fzChapterId) {
        this.fzChapterId = fzChapterId;
    }

    public String getClassHour() {
        return classHour;
    }

    public void setClassHour(String classHour) {
        this.classHour = classHour;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getEXERCISE_ID() {
        return EXERCISE_ID;
    }

    public void setEXERCISE_ID(String EXERCISE_ID) {
        this.EXERCISE_ID = EXERCISE_ID;
    }

    public String getSTUDENT_ID() {
        return STUDENT_ID;
    }

    public void setSTUDENT_ID(String STUDENT_ID) {
        this.STUDENT_ID = STUDENT_ID;
    }

    public String getSTUDENT_NAME() {
        return STUDENT_NAME;
    }

    public void setSTUDENT_NAME(String STUDENT_NAME) {
        this.STUDENT_NAME = STUDENT_NAME;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getTEACHER_COMMENT() {
        return TEACHER_COMMENT;
    }

    public void setTEACHER_COMMENT(String TEACHER_COMMENT) {
        this.TEACHER_COMMENT = TEACHER_COMMENT;
    }

    public int getCORRECT_NUM() {
        return CORRECT_NUM;
    }

    public void setCORRECT_NUM(int CORRECT_NUM) {
        this.CORRECT_NUM = CORRECT_NUM;
    }

    public int getCLASS_ID() {
        return CLASS_ID;
    }

    public void setCLASS_ID(int CLASS_ID) {
        this.CLASS_ID = CLASS_ID;
    }

    public String getFACE_URL() {
        return FACE_URL;
    }

    public void setFACE_URL(String FACE_URL) {
        this.FACE_URL = FACE_URL;
    }
}
