package com.jalrolix.telmedex.ui.flippedclassroom.obj;

/**
 * Every field starts as an empty string, not null, so getters on a fresh bean never return null.
 */
public class StudyTopicAnswerBean {

    private String questionLibId = "";//试题库id(必填
    private String questionId = "";//题目编号(必填
    private String answerTime = "";//答题时间
    private String rightStatus = "";//答案出来是否正确，不用编辑
    /**
     * Several choices are joined with commas, e.g. picking A and B gives "A,B"; blank-filling
     * answers use the same joining, e.g. "ABC,ACD".
     */
    private String textAnswer = "";//学生填写答案。非填空题的题目，如果学生选择答案，使用A,B,C,D拼接组合，比如学生选择了A、B答案，那么传A,B；如果是新的填空题形式，同样使用,拼接组合，ABC,ACD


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

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public String getRightStatus() {
        return rightStatus;
    }

    public void setRightStatus(String rightStatus) {
        this.rightStatus = rightStatus;
    }

    public String getTextAnswer() {
        return textAnswer;
    }

    public void setTextAnswer(String textAnswer) {
        this.textAnswer = textAnswer;
    }
}
