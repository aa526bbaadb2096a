/*
 * Describes one job record as a flat set of private fields with getters and setters and no logic:
 * every setter stores its argument unchanged and every getter returns the field. Most values,
 * counts included, are Strings; only bizType and index are ints. The same shape carries class and
 * teacher fields next to per-student fields such as studentId, studentName and rank, so any of
 * them may be null for a given instance. Being Serializable without a declared serialVersionUID,
 * its stream form depends on the field set, so adding, removing or renaming a field breaks reading
 * earlier serialized copies.
 */
package com.velbelia.smarthomews.Bean;

import java.io.Serializable;

public class JobBean implements Serializable{
    /**
     * The only field with an initializer: a fresh instance reports bizType 1 until setBizType is
     * called, while index defaults to 0 and every String to null.
     */
    private int bizType = 1;
    private String classHour;
    private String classId;
    private String className;
    private String correctNum;
    private String correctStatus;
    /**
     * createDate is kept as text; no date parsing or format check happens here.
     */
    private String createDate;
    private String fzChaptId;
    private String fzChaptName;
    private String id;
    private String schBookId;
    private String subjectName;
    private String teacherId;
    private String teacherName;
    /**
     * waitCorrectNum, committedNum, totalStuNum and unCorrectedNum are independent Strings;
     * nothing here ties them to each other or checks that they are numeric, so a caller doing
     * arithmetic must convert them and handle null first.
     */
    private String waitCorrectNum;
    private String committedNum;
    private String totalStuNum;
    private String unCorrectedNum;
    private String status;
    /**
     * wrongList is a single String, not a collection; any list structure inside it is left to
     * whoever reads it.
     */
    private String wrongList;
    private int index;
    private String rank;
    private String averagePrecision;
    private String chapterTreeName;
    private String studentId ;
    private String studentName ;
    /**
     * ifHasNext and the status, correctStatus, reviseStatus and reviseStuStatus fields are free
     * Strings, not booleans or enums, so any test must compare the exact text with equals and
     * treat null as its own case.
     */
    private String ifHasNext;
    private String reviseStatus;
    private String reviseStuStatus;

    public String getCommittedNum() {
        return committedNum;
    }

    public void setCommittedNum(String committedNum) {
        this.committedNum = committedNum;
    }

    public String getTotalStuNum() {
        return totalStuNum;
    }

    public void setTotalStuNum(String totalStuNum) {
        this.totalStuNum = totalStuNum;
    }

    public String getUnCorrectedNum() {
        return unCorrectedNum;
    }

    public void setUnCorrectedNum(String unCorrectedNum) {
        this.unCorrectedNum = unCorrectedNum;
    }

    public String getChapterTreeName() {
        return chapterTreeName;
    }

    public void setChapterTreeName(String chapterTreeName) {
        this.chapterTreeName = chapterTreeName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getWrongList() {
        return wrongList;
    }

    public void setWrongList(String wrongList) {
        this.wrongList = wrongList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAveragePrecision() {
        return averagePrecision;
    }

    public void setAveragePrecision(String averagePrecision) {
        this.averagePrecision = averagePrecision;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassHour() {
        return classHour;
    }

    public void setClassHour(String classHour) {
        this.classHour = classHour;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCorrectNum() {
        return correctNum;
    }

    public void setCorrectNum(String correctNum) {
        this.correctNum = correctNum;
    }

    public String getCorrectStatus() {
        return correctStatus;
    }

    public void setCorrectStatus(String correctStatus) {
        this.correctStatus = correctStatus;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getFzChaptId() {
        return fzChaptId;
    }

    public void setFzChaptId(String fzChaptId) {
        this.fzChaptId = fzChaptId;
    }

    public String getFzChaptName() {
        return fzChaptName;
    }

    public void setFzChaptName(String fzChaptName) {
        this.fzChaptName = fzChaptName;
    }

    public String getSchBookId() {
        return schBookId;
    }

    public void setSchBookId(String schBookId) {
        this.schBookId = schBookId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getWaitCorrectNum() {
        return waitCorrectNum;
    }

    public void setWaitCorrectNum(String waitCorrectNum) {
        this.waitCorrectNum = waitCorrectNum;
    }

    public int getBizType() {
        return bizType;
    }

    /**
     * Accepts any int; nothing checks that the value belongs to an expected set.
     */
    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getIfHasNext() {
        return ifHasNext;
    }

    public void setIfHasNext(String ifHasNext) {
        this.ifHasNext = ifHasNext;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getReviseStatus() {
        return reviseStatus;
    }

    public void setReviseStatus(String reviseStatus) {
        this.reviseStatus = reviseStatus;
    }

    public String getReviseStuStatus() {
        return reviseStuStatus;
    }

    public void setReviseStuStatus(String reviseStuStatus) {
        this.reviseStuStatus = reviseStuStatus;
    }
}
