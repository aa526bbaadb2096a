/*
 * Question entry of a paper with nine string fields: library and question ids, serial numbers,
 * type data, difficulty and knowledge point. PaperObj holds a list of these entries.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

public class PaperDetailsObj {
    /**
     * Every field starts null and is kept as text, including difficultyValue and the ids;
     * comparing them numerically means parsing them first.
     */
    private String questionLibId;
    private String questionId;
    private String questionSn;
    /**
     * questionType and typeSn are separate raw strings, and qstTypeName is a third string; this
     * class does not keep the three consistent with each other.
     */
    private String questionType;
    private String typeSn;
    private String qstTypeName;
    private String difficultyValue;
    private String knowledgePointName;
    private String knowledgePointId;

    public String getQuestionLibId() {
        return questionLibId;
    }

    public void setQuestionLibId(String questionLibId) {
        this.questionLibId = questionLibId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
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

    public String getQstTypeName() {
        return qstTypeName;
    }

    public void setQstTypeName(String qstTypeName) {
        this.qstTypeName = qstTypeName;
    }

    public String getDifficultyValue() {
        return difficultyValue;
    }

    public void setDifficultyValue(String difficultyValue) {
        this.difficultyValue = difficultyValue;
    }

    public String getKnowledgePointName() {
        return knowledgePointName;
    }

    public void setKnowledgePointName(String knowledgePointName) {
        this.knowledgePointName = knowledgePointName;
    }

    public String getKnowledgePointId() {
        return knowledgePointId;
    }

    public void setKnowledgePointId(String knowledgePointId) {
        this.knowledgePointId = knowledgePointId;
    }
}
