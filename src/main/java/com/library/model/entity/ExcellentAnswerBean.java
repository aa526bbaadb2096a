/*
 * Holds one user's name, head picture and a list of ExcellentAnswerObj answers. The list is null
 * until set, and the getter returns the stored list, so editing it changes this object.
 */
package com.library.model.entity;

import java.util.List;

/**
 * 优秀作答的学生及其答案
 */
public class ExcellentAnswerBean {
    private String userName;
    private String headPicture;
    private List<ExcellentAnswerObj> answer;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadPicture() {
        return headPicture;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }

    public List<ExcellentAnswerObj> getAnswer() {
        return answer;
    }

    public void setAnswer(List<ExcellentAnswerObj> answer) {
        this.answer = answer;
    }
}
