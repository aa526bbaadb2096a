/*
 * Gathers a report into one Serializable object: several String figures plus examList of ExamBean
 * and studentList of StudentStaticsBean. ArrayList and both element types are Serializable, so the
 * whole graph serializes; a non-Serializable object put into either list would make that fail with
 * NotSerializableException. Both lists start null, and the setters keep the caller's reference
 * rather than a copy, so later changes to that list show through the getters.
 */
package com.velbelia.smarthomews.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ExerciseReportBean implements Serializable{
    private String averagePrecision;
    private String highWrongExam;
    private ArrayList<ExamBean> examList;
    /**
     * Count-like values such as uncommittedNum, highWrongNum and lowerPeopleNum are Strings, so a
     * reader must parse them and cope with null or non-numeric text.
     */
    private String uncommittedNum;
    private String highWrongNum;

    private String chapterTreeNameArray;
    private String lowerPeopleNum;
    private ArrayList<StudentStaticsBean> studentList;

    public ArrayList<ExamBean> getExamList() {
        return examList;
    }

    public void setExamList(ArrayList<ExamBean> examList) {
        this.examList = examList;
    }

    public String getUncommittedNum() {
        return uncommittedNum;
    }

    public void setUncommittedNum(String uncommittedNum) {
        this.uncommittedNum = uncommittedNum;
    }

    public String getAveragePrecision() {
        return averagePrecision;
    }

    public void setAveragePrecision(String averagePrecision) {
        this.averagePrecision = averagePrecision;
    }

    public String getHighWrongNum() {
        return highWrongNum;
    }

    public void setHighWrongNum(String highWrongNum) {
        this.highWrongNum = highWrongNum;
    }

    public String getHighWrongExam() {
        return highWrongExam;
    }

    public void setHighWrongExam(String highWrongExam) {
        this.highWrongExam = highWrongExam;
    }

    public String getChapterTreeNameArray() {
        return chapterTreeNameArray;
    }

    public void setChapterTreeNameArray(String chapterTreeNameArray) {
        this.chapterTreeNameArray = chapterTreeNameArray;
    }

    public String getLowerPeopleNum() {
        return lowerPeopleNum;
    }

    public void setLowerPeopleNum(String lowerPeopleNum) {
        this.lowerPeopleNum = lowerPeopleNum;
    }

    public ArrayList<StudentStaticsBean> getStudentList() {
        return studentList;
    }

    public void setStudentList(ArrayList<StudentStaticsBean> studentList) {
        this.studentList = studentList;
    }
}
