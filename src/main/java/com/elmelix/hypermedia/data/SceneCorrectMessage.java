/*
 * Carries a scene page number together with its count of correctly answered questions and its
 * total question count, held as plain int fields with setters and getters.
 */
package com.elmelix.hypermedia.data;

public class SceneCorrectMessage {
    private int ScenePage;
    private int CorrectAnswerCnt;
    private int TotalQuestionCnt;

    public int getScenePage() {
        return ScenePage;
    }

    public void setScenePage(int scenePage) {
        ScenePage = scenePage;
    }

    public int getCorrectAnswerCnt() {
        return CorrectAnswerCnt;
    }

    /**
     * No check ties this count to TotalQuestionCnt; any int is stored as given.
     */
    public void setCorrectAnswerCnt(int correctAnswerCnt) {
        CorrectAnswerCnt = correctAnswerCnt;
    }

    public int getTotalQuestionCnt() {
        return TotalQuestionCnt;
    }

    public void setTotalQuestionCnt(int totalQuestionCnt) {
        TotalQuestionCnt = totalQuestionCnt;
    }
}
