/*
 * Plain mutable bean for one online test entry, keeping the dates, time frame, title, subject name
 * and percentCorrect as strings and the read flag, job type, ranking and state as ints. It has no
 * constructor of its own and no behaviour besides getters and setters.
 */
package com.library.okhttp.model;

/**
 * Java supplies the implicit no-argument constructor, so a new instance has null strings and zero
 * ints until the setters fill them.
 */
public class TestOnLine {
    private String answerEndDate;
    private String answerStartDate;
    /**
     * isRead, jobType and testState are plain ints; this class places no limits on their values.
     */
    private int isRead;
    private int jobType;
    /**
     * Kept as a String, so any numeric use needs parsing by the caller, which must handle null or
     * non-numeric text.
     */
    private String percentCorrect;
    /**
     * ranking starts at 0 on a new instance, so 0 cannot be told apart from an unset ranking by
     * this class alone.
     */
    private int ranking;
    private String subjectName;
    private String testCreateDate;
    private String testId;
    private int testState;
    /**
     * The create and answer dates above are also Strings; no parsing or ordering check between
     * start and end happens here.
     */
    private String  testTitle;
    private String timeFrame;

    public String getAnswerEndDate() {
        return answerEndDate;
    }

    public void setAnswerEndDate(String answerEndDate) {
        this.answerEndDate = answerEndDate;
    }

    public String getAnswerStartDate() {
        return answerStartDate;
    }

    public void setAnswerStartDate(String answerStartDate) {
        this.answerStartDate = answerStartDate;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public String getPercentCorrect() {
        return percentCorrect;
    }

    public void setPercentCorrect(String percentCorrect) {
        this.percentCorrect = percentCorrect;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTestCreateDate() {
        return testCreateDate;
    }

    public void setTestCreateDate(String testCreateDate) {
        this.testCreateDate = testCreateDate;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public int getTestState() {
        return testState;
    }

    public void setTestState(int testState) {
        this.testState = testState;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public void setTestTitle(String testTitle) {
        this.testTitle = testTitle;
    }

    public String getTimeFrame() {
        return timeFrame;
    }

    public void setTimeFrame(String timeFrame) {
        this.timeFrame = timeFrame;
    }
}
