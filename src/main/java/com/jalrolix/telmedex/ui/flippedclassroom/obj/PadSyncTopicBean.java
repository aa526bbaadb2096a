/*
 * Serializable question record for a paper. It holds the same nine question fields as
 * PaperDetailsObj plus a display flag, an int id, a paper code and three Fz-prefixed strings.
 * Every field is a String or an int, so the class needs no extra serialization handling.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import java.io.Serializable;

public class PadSyncTopicBean implements Serializable {

    /**
     * Display flag stored as text and defaulting to "0"; compare it with equals, and note that
     * setIsShow(null) replaces the default with null.
     */
    private String isShow="0";

    /**
     * Kept as a String, so ordering questions by difficulty means parsing it first; it is null
     * until set.
     */
    private String difficultyValue;
    private String fzPaperAnswer;
    private String fzPaperJiexi;
    private String fzPaperTitle;
    /**
     * The only int field; it defaults to 0, so an unset id cannot be told apart from an id of 0.
     */
    private int id;
    private String knowledgePointId;
    private String knowledgePointName;
    /**
     * The only field with no counterpart in PaperDetailsObj apart from the flag, id and
     * Fz-prefixed strings; every String field here starts null.
     */
    private String paperCode;
    private String qstTypeName;
    private String questionId;
    private String questionLibId;
    private String questionSn;
    private String questionType;
    private String typeSn;

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getDifficultyValue() {
        return difficultyValue;
    }

    public void setDifficultyValue(String difficultyValue) {
        this.difficultyValue = difficultyValue;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKnowledgePointId() {
        return knowledgePointId;
    }

    public void setKnowledgePointId(String knowledgePointId) {
        this.knowledgePointId = knowledgePointId;
    }

    public String getKnowledgePointName() {
        return knowledgePointName;
    }

    public void setKnowledgePointName(String knowledgePointName) {
        this.knowledgePointName = knowledgePointName;
    }

    public String getPaperCode() {
        return paperCode;
    }

    public void setPaperCode(String paperCode) {
        this.paperCode = paperCode;
    }

    public String getQstTypeName() {
        return qstTypeName;
    }

    public void setQstTypeName(String qstTypeName) {
        this.qstTypeName = qstTypeName;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionLibId() {
        return questionLibId;
    }

    public void setQuestionLibId(String questionLibId) {
        this.questionLibId = questionLibId;
    }

    public String getQuestionSn() {
        return questionSn;
    }

    public void setQuestionSn(String questionSn) {
        this.questionSn = questionSn;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getTypeSn() {
        return typeSn;
    }

    public void setTypeSn(String typeSn) {
        this.typeSn = typeSn;
    }
}
