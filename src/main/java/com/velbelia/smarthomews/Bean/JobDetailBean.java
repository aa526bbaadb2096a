/*
 * Holds the data of one question within a job as private fields with getters and setters and no
 * other logic. Fields come in name-matched groups: a text answer and a picture for the student
 * answer, the revise answer and the promote answer, plus an image and a video for correction and
 * for revise correction. JobDetailQuestionData stores these beans in a list behind a title. As a
 * Serializable class without a declared serialVersionUID, its stream form follows the field set,
 * so changing fields breaks reading older serialized copies.
 */
package com.velbelia.smarthomews.Bean;

import java.io.Serializable;

public class JobDetailBean implements Serializable {
    private String chapterId;
    private String errorCount;
    private String extendResourceNum;
    private String fzChapterName;
    private String fzPaperAnswer;
    private String fzPaperJiexi;
    private String fzPaperTitle;
    private String id;
    private String jobId;
    /**
     * qstNo, correctResult, studentAnswer and studentAnswerPic start as empty strings, so reads on
     * a fresh instance return no null for them; their setters still accept null. Every other
     * String field starts null.
     */
    private String qstNo = "";
    /**
     * isCorrect is text, not a boolean; a fresh instance holds "0", and any test must compare
     * strings with equals.
     */
    private String isCorrect = "0";
    private String correctResult = "";
    private String studentAnswer = "";
    private String studentAnswerPic = "";
    /**
     * The field is isCopy but the accessors are isCopy() and setCopy, so Java Beans introspection
     * sees a property named copy, not isCopy.
     */
    private boolean isCopy = false;
    private String correctImg;
    private String correctVideo;
    private String reviseCorrectImg;
    private String reviseCorrectVideo;
    private String reviseAnswer;
    private String reviseAnswerPic;
    private String fzQstId;
    private String questionId;
    private String promoteAnswer;
    private String promoteAnswerPic;

    /**
     * submitStatus is free text; nothing here restricts its values.
     */
    private String submitStatus;
    /**
     * qstType is an int defaulting to 0, unlike the String-valued qstKey and rightRate; rightRate
     * must be parsed before any arithmetic.
     */
    private int qstType;
    private String qstKey;
    private String rightRate;
    /**
     * rescourceId keeps this exact spelling in its field and accessors; renaming it changes both
     * the serialized form and the bean property name.
     */
    private String rescourceId;
    /**
     * lastDrawing and localVideo are plain Strings with no format check; whatever they encode is
     * decided by the code that sets and reads them.
     */
    private String lastDrawing;
    private String localVideo;

    public String getSubmitStatus() {
        return submitStatus;
    }

    public void setSubmitStatus(String submitStatus) {
        this.submitStatus = submitStatus;
    }

    public void setReviseCorrectImg(String reviseCorrectImg) {
        this.reviseCorrectImg = reviseCorrectImg;
    }

    public String getReviseCorrectVideo() {
        return reviseCorrectVideo;
    }

    public void setReviseCorrectVideo(String reviseCorrectVideo) {
        this.reviseCorrectVideo = reviseCorrectVideo;
    }

    public String getReviseCorrectImg() {
        return reviseCorrectImg;
    }

    public String getReviseAnswer() {
        return reviseAnswer;
    }

    public void setReviseAnswer(String reviseAnswer) {
        this.reviseAnswer = reviseAnswer;
    }

    public String getReviseAnswerPic() {
        return reviseAnswerPic;
    }

    public void setReviseAnswerPic(String reviseAnswerPic) {
        this.reviseAnswerPic = reviseAnswerPic;
    }

    public String getPromoteAnswerPic() {
        return promoteAnswerPic;
    }

    public void setPromoteAnswerPic(String promoteAnswerPic) {
        this.promoteAnswerPic = promoteAnswerPic;
    }

    public String getFzQstId() {
        return fzQstId;
    }

    public void setFzQstId(String fzQstId) {
        this.fzQstId = fzQstId;
    }

    public String getPromoteAnswer() {
        return promoteAnswer;
    }

    public void setPromoteAnswer(String promoteAnswer) {
        this.promoteAnswer = promoteAnswer;
    }

    public String getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(String isCorrect) {
        this.isCorrect = isCorrect;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCorrectImg() {
        return correctImg;
    }

    public void setCorrectImg(String correctImg) {
        this.correctImg = correctImg;
    }

    public String getStudentAnswerPic() {
        return studentAnswerPic;
    }

    public void setStudentAnswerPic(String studentAnswerPic) {
        this.studentAnswerPic = studentAnswerPic;
    }

    public String getCorrectVideo() {
        return correctVideo;
    }

    public void setCorrectVideo(String correctVideo) {
        this.correctVideo = correctVideo;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQstNo() {
        return qstNo;
    }

    public void setQstNo(String qstNo) {
        this.qstNo = qstNo;
    }

    public String getCorrectResult() {
        return correctResult;
    }

    public void setCorrectResult(String correctResult) {
        this.correctResult = correctResult;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(String errorCount) {
        this.errorCount = errorCount;
    }

    public String getExtendResourceNum() {
        return extendResourceNum;
    }

    public void setExtendResourceNum(String extendResourceNum) {
        this.extendResourceNum = extendResourceNum;
    }

    public String getFzChapterName() {
        return fzChapterName;
    }

    public void setFzChapterName(String fzChapterName) {
        this.fzChapterName = fzChapterName;
    }

    public String getFzPaperAnswer() {
        return fzPaperAnswer;
    }

    public void setFzPaperAnswer(String fzPaperAnswer) {
        this.fzPaperAnswer = fzPaperAnswer;
    }

    public String getFzPaperJiexi() {
        return fzPaperJiexi;
    }

    public void setFzPaperJiexi(String fzPaperJiexi) {
        this.fzPaperJiexi = fzPaperJiexi;
    }

    public String getFzPaperTitle() {
        return fzPaperTitle;
    }

    public void setFzPaperTitle(String fzPaperTitle) {
        this.fzPaperTitle = fzPaperTitle;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public boolean isCopy() {
        return isCopy;
    }

    public void setCopy(boolean copy) {
        // Assigns without this because the parameter name copy differs from the field name isCopy.
        isCopy = copy;
    }

    public String getQstKey() {
        return qstKey;
    }

    public void setQstKey(String qstKey) {
        this.qstKey = qstKey;
    }

    public int getQstType() {
        return qstType;
    }

    public void setQstType(int qstType) {
        this.qstType = qstType;
    }

    public String getRescourceId() {
        return rescourceId;
    }

    public void setRescourceId(String rescourceId) {
        this.rescourceId = rescourceId;
    }

    public String getRightRate() {
        return rightRate;
    }

    public void setRightRate(String rightRate) {
        this.rightRate = rightRate;
    }

    public String getLastDrawing() {
        return lastDrawing;
    }

    public void setLastDrawing(String lastDrawing) {
        this.lastDrawing = lastDrawing;
    }

    public String getLocalVideo() {
        return localVideo;
    }

    public void setLocalVideo(String localVideo) {
        this.localVideo = localVideo;
    }
}
