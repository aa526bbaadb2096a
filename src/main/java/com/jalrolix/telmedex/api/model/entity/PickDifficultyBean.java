/*
 * Holds two independent lists, one of DifficultyBean and one of QuestionTypeBean. Both stay null
 * until their setters run, and the getters return the stored lists themselves.
 */
package com.jalrolix.telmedex.api.model.entity;

import java.util.List;

/**
 * 设置页面外层json
 */
public class PickDifficultyBean {

    private List<DifficultyBean> catDifficultyList;

    public List<DifficultyBean> getCatDifficultyList() {
        return catDifficultyList;
    }

    public void setCatDifficultyList(List<DifficultyBean> catDifficultyList) {
        this.catDifficultyList = catDifficultyList;
    }

    private List<QuestionTypeBean> questionTypeList;

    public List<QuestionTypeBean> getQuestionTypeList() {
        return questionTypeList;
    }

    public void setQuestionTypeList(List<QuestionTypeBean> questionTypeList) {
        this.questionTypeList = questionTypeList;
    }
}
