/*
 * Holds the summary of one test result: the fzExamResultUrl string, descriptive strings, an int
 * state and a list of ExamDetail entries. It has no serialization support and no logic of its own.
 */
package com.library.okhttp.model;

import java.util.List;

public class ExamDetails {
    private String fzExamResultUrl;
    /**
     * Stored as text, so any percentage formatting is whatever the source supplied; nothing here
     * parses it.
     */
    private String percentCorrect;//正确率
    private String testDes;//测试标题
    private List<ExamDetail> testList;//详细信息
    private int testState;//测试状态

    public String getFzExamResultUrl() {
        return fzExamResultUrl;
    }

    public void setFzExamResultUrl(String fzExamResultUrl) {
        this.fzExamResultUrl = fzExamResultUrl;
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

    public List<ExamDetail> getTestList() {
        return testList;
    }

    public void setTestList(List<ExamDetail> testList) {
        this.testList = testList;
    }

    public int getTestState() {
        return testState;
    }

    public void setTestState(int testState) {
        this.testState = testState;
    }

}
