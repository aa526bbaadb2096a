/*
 * Mutable holder pairing a topic index with that topic's title and answer text. Both strings start
 * as empty strings rather than null, so callers can use them before any setter runs.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

public class AnswerBean {
    /**
     * Defaults to 0, so a bean whose index was never set looks the same as one set to index 0.
     */
    private int topicIndex;
    private String topicTitle = "";
    private String answer = "";

    public int getTopicIndex() {
        return topicIndex;
    }

    public void setTopicIndex(int topicIndex) {
        this.topicIndex = topicIndex;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
