/*
 * Groups counts and two StudentExeriseBean lists for one job: the ints correctedNumber,
 * committedNumber and uncommittedNumber are set separately from commitList and unCommitList, and
 * nothing keeps a count equal to the size of its list.
 */
package com.velbelia.smarthomews.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TeacherJobBean implements Serializable {

    /**
     * The three counts default to 0 until their setters are called.
     */
    private int correctedNumber;        //已完成批改 的数量
    private int committedNumber;        //已提交  的数量
    private int uncommittedNumber;      //未提交 的数量
    /**
     * Both lists start null; setters keep the caller's reference and getters return it, so edits
     * made through either side show in both.
     */
    private ArrayList<StudentExeriseBean> commitList; //已提交列表
    private ArrayList<StudentExeriseBean> unCommitList;// 未提交列表


    public int getCorrectedNumber() {
        return correctedNumber;
    }

    public void setCorrectedNumber(int correctedNumber) {
        this.correctedNumber = correctedNumber;
    }

    public int getCommittedNumber() {
        return committedNumber;
    }

    public void setCommittedNumber(int committedNumber) {
        this.committedNumber = committedNumber;
    }

    public int getUncommittedNumber() {
        return uncommittedNumber;
    }

    public void setUncommittedNumber(int uncommittedNumber) {
        this.uncommittedNumber = uncommittedNumber;
    }

    public ArrayList<StudentExeriseBean> getCommitList() {
        return commitList;
    }

    public void setCommitList(ArrayList<StudentExeriseBean> commitList) {
        this.commitList = commitList;
    }

    public ArrayList<StudentExeriseBean> getUnCommitList() {
        return unCommitList;
    }

    public void setUnCommitList(ArrayList<StudentExeriseBean> unCommitList) {
        this.unCommitList = unCommitList;
    }
}
