/*
 * Serializable holder for how a class answered one question, filled through its setters and read
 * back through the matching getters; it does no parsing or arithmetic itself. The counts are kept
 * as strings exactly as set, so a caller that compares or sums them must convert them first.
 */
package com.velbelia.smarthomews.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * How a class answered one question: counts per option A to D, the number of wrong answers, the
 * question itself and every student's answer.
 */
public class QuestionDetailBean implements Serializable {
    /**
     * Each of the four option counts is stored as given. Nothing here checks that they add up to
     * the class size or to the length of studentList.
     */
    private String aCount;
    private String bCount;
    private String cCount;
    private String dCount;
    private String wrongPeopleNum;
    private JobDetailBean jobDetailBean;
    /**
     * The getter returns the stored list object itself, so a caller that changes it also changes
     * what this bean holds.
     */
    private ArrayList<StudentAnswerBean> studentList;

    public String getaCount() {
        return aCount;
    }

    public void setaCount(String aCount) {
        this.aCount = aCount;
    }

    public String getbCount() {
        return bCount;
    }

    public void setbCount(String bCount) {
        this.bCount = bCount;
    }

    public String getcCount() {
        return cCount;
    }

    public void setcCount(String cCount) {
        this.cCount = cCount;
    }

    public String getdCount() {
        return dCount;
    }

    public void setdCount(String dCount) {
        this.dCount = dCount;
    }

    public String getWrongPeopleNum() {
        return wrongPeopleNum;
    }

    public void setWrongPeopleNum(String wrongPeopleNum) {
        this.wrongPeopleNum = wrongPeopleNum;
    }

    public JobDetailBean getJobDetailBean() {
        return jobDetailBean;
    }

    public void setJobDetailBean(JobDetailBean jobDetailBean) {
        this.jobDetailBean = jobDetailBean;
    }

    public ArrayList<StudentAnswerBean> getStudentList() {
        return studentList;
    }

    public void setStudentList(ArrayList<StudentAnswerBean> studentList) {
        this.studentList = studentList;
    }
}
