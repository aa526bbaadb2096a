/*
 * Pairs a parent question's id and library id with a score string and the list of SubJobObj
 * sub-answers for that question, all set through one constructor.
 */
package com.jalrolix.telmedex.api.model.entity;

import java.util.List;

public class SubmitObj {
    private String QstID;    //父题目ID
    private String QstLibId;

    private String score;        //设置得分
    private List<SubJobObj> subanswers;

    /**
     * Stores the passed list itself, not a copy. QstID and QstLibId are assigned without this
     * because their capitalised names differ from the parameters.
     */
    public SubmitObj(String qstID, String qstLibId, String score, List<SubJobObj> subanswers) {
        QstID = qstID;
        QstLibId = qstLibId;
        this.score = score;
        this.subanswers = subanswers;
    }

    public String getQstID() {
        return QstID;
    }

    public void setQstID(String qstID) {
        QstID = qstID;
    }

    public String getQstLibId() {
        return QstLibId;
    }

    public void setQstLibId(String qstLibId) {
        QstLibId = qstLibId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<SubJobObj> getSubanswers() {
        return subanswers;
    }

    public void setSubanswers(List<SubJobObj> subanswers) {
        this.subanswers = subanswers;
    }
}
