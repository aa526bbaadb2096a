/*
 * Plain data holder for one test's result details, carried as the payload of
 * ExamTestFamilyTrueResponse; unlike the other wrappers here, it does not extend BaseResponse.
 */
package com.library.model.response;

import com.library.model.entity.ExamTestObj;

import java.util.List;

/**
 * 校际测试详情
 */

public class ExamTestFamilyResponse {
    /**
     * The rate is kept as a String, so it is stored as given with no numeric check.
     */
    private String  percentCorrect;//正确率
    private String  testDes;//描述 的 评语
    private List<ExamTestObj> testList;
    /**
     * Set by the constructor; this class does not interpret its values.
     */
    private int testState;
    /**
     * The constructor does not set this, so it stays null until setFzExamResultUrl is called.
     */
    private String fzExamResultUrl;

    /**
     * Fills four of the five fields and leaves fzExamResultUrl null.
     */
    public ExamTestFamilyResponse(String mPercentCorrect,String mTestDes,List<ExamTestObj> mTestList,int mTestState){
        this.percentCorrect = mPercentCorrect;
        this.testDes = mTestDes;
        this.testList = mTestList;
        this.testState = mTestState;
    }

    public String getPercentCorrect() {
        return percentCorrect;
    }

    public void setPercentCorrect(String percentCorrect) {
        this.percentCorrect = percentCorrect;
    }

    public String getTestDes() {
        return testDes;
    }

    public void setTestDes(String testDes) {
        this.testDes = testDes;
    }

    public List<ExamTestObj> getTestList() {
        return testList;
    }

    public void setTestList(List<ExamTestObj> testList) {
        this.testList = testList;
    }

    public int getTestState() {
        return testState;
    }

    public void setTestState(int testState) {
        this.testState = testState;
    }

    public String getFzExamResultUrl() {
        return fzExamResultUrl;
    }

    public void setFzExamResultUrl(String fzExamResultUrl) {
        this.fzExamResultUrl = fzExamResultUrl;
    }
}
