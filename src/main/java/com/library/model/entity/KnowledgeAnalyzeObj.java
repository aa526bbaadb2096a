/*
 * Holds one knowledge-point row of an answer analysis: its id and name, a correctness rate, right
 * and wrong answer counts and a subject number. All of them are kept as strings with plain
 * accessors.
 */
package com.library.model.entity;

import com.library.model.base.BaseResponse;

/**
 * @Description: 考点分析
 */
public class KnowledgeAnalyzeObj extends BaseResponse {

    private String konwledgepointId;
    /**
     * The rate is kept as text rather than a number, so any comparison or arithmetic on it needs
     * parsing first and must handle null.
     */
    private String rightRrobability;
    /**
     * Both answer counts are strings too, and no sum or check ties them to the rate.
     */
    private String answerRightNum;
    private String answerWrongNum;
    private String konwledgePoint;   //考点名称
    private String subjectNum;

    public String getKonwledgepointId() {
        return konwledgepointId;
    }

    public void setKonwledgepointId(String konwledgepointId) {
        this.konwledgepointId = konwledgepointId;
    }

    public String getRightRrobability() {
        return rightRrobability;
    }

    public void setRightRrobability(String rightRrobability) {
        this.rightRrobability = rightRrobability;
    }

    public String getAnswerRightNum() {
        return answerRightNum;
    }

    public void setAnswerRightNum(String answerRightNum) {
        this.answerRightNum = answerRightNum;
    }

    public String getAnswerWrongNum() {
        return answerWrongNum;
    }

    public void setAnswerWrongNum(String answerWrongNum) {
        this.answerWrongNum = answerWrongNum;
    }

    public String getKonwledgePoint() {
        return konwledgePoint;
    }

    public void setKonwledgePoint(String konwledgePoint) {
        this.konwledgePoint = konwledgePoint;
    }

    public String getSubjectNum() {
        return subjectNum;
    }

    public void setSubjectNum(String subjectNum) {
        this.subjectNum = subjectNum;
    }

}
