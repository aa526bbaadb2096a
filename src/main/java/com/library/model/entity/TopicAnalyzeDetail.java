package com.library.model.entity;

import java.util.List;

//题目分析
public class TopicAnalyzeDetail {
    /**
     * Counts here are ints, while StudentAnalyzeDetail keeps the same counts as Strings, so values
     * can't be copied between the two without conversion.
     */
    private int choiceQuestions;
    private int fillBlankQuestions;
    private int jiedaQuestions;
    private int panduanQuestions;
    private String questionDifficutly;
    private int totalQuestions;

    /**
     * The three lists stay null until set. questionsList and onlinejobList share the element type
     * TopicAnalyzeBean, so each element carries its own isShow flag.
     */
    private List<String> keyPointList;
    private List<TopicAnalyzeBean> questionsList;
    private List<TopicAnalyzeBean> onlinejobList;


    public int getChoiceQuestions() {
        return choiceQuestions;
    }

    public void setChoiceQuestions(int choiceQuestions) {
        this.choiceQuestions = choiceQuestions;
    }

    public int getFillBlankQuestions() {
        return fillBlankQuestions;
    }

    public void setFillBlankQuestions(int fillBlankQuestions) {
        this.fillBlankQuestions = fillBlankQuestions;
    }

    public int getJiedaQuestions() {
        return jiedaQuestions;
    }

    public void setJiedaQuestions(int jiedaQuestions) {
        this.jiedaQuestions = jiedaQuestions;
    }


    public List<String> getKeyPointList() {
        return keyPointList;
    }

    public void setKeyPointList(List<String> keyPointList) {
        this.keyPointList = keyPointList;
    }

    public int getPanduanQuestions() {
        return panduanQuestions;
    }

    public void setPanduanQuestions(int panduanQuestions) {
        this.panduanQuestions = panduanQuestions;
    }


    public String getQuestionDifficutly() {
        return questionDifficutly;
    }

    public void setQuestionDifficutly(String questionDifficutly) {
        this.questionDifficutly = questionDifficutly;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public List<TopicAnalyzeBean> getOnlinejobList() {
        return onlinejobList;
    }

    public void setOnlinejobList(List<TopicAnalyzeBean> onlinejobList) {
        this.onlinejobList = onlinejobList;
    }

    public List<TopicAnalyzeBean> getQuestionsList() {
        return questionsList;
    }

    public void setQuestionsList(List<TopicAnalyzeBean> questionsList) {
        this.questionsList = questionsList;
    }
}
