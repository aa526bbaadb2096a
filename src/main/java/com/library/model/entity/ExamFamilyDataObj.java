/*
 * Plain holder for one test item with its result data: correct percentage as text, ranking,
 * subject, dates, id, state, title, time frame, read flag, job type and answer window. It has no
 * behaviour beyond field access. The constructor fills nine of the fields, and the rest keep their
 * defaults until their setters are called.
 */
package com.library.model.entity;

public class ExamFamilyDataObj {
    private String percentCorrect;
    private int ranking;
    private String subjectName;
    private String testCreateDate;
    private String testId;
    private int testState;
    private String testTitle;
    private String timeFrame;
    private int isRead;
    private int jobType;
    private String answerEndDate;      //答题截止时间
    private String answerStartDate;      //答题开始时间


    /**
     * Sets nine fields only. isRead stays 0, and answerEndDate and answerStartDate stay null until
     * setIsRead, setAnswerEndDate and setAnswerStartDate are called. Callers that need the answer
     * window must set it separately.
     */
    public ExamFamilyDataObj(String percentCorrect, int ranking, String subjectName, String testCreateDate, String testId, int testState, String testTitle, String timeFrame,int jobType) {
        this.percentCorrect = percentCorrect;
        this.ranking = ranking;
        this.subjectName = subjectName;
        this.testCreateDate = testCreateDate;
        this.testId = testId;
        this.testState = testState;
        this.testTitle = testTitle;
        this.timeFrame = timeFrame;
        this.jobType= jobType;
    }

    /**
     * Returned exactly as stored, as a String rather than a number, so any formatting or parsing
     * is left to the caller.
     */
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

    /**
     * testState and jobType are raw ints; this class gives no meaning to particular values.
     */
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
}
