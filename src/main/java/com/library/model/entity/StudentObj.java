/*
 * Simple carrier for a student's name, avatar, finish date and test state, all strings with no
 * parsing or checks; unset fields are null.
 */
package com.library.model.entity;

/**
 * 作业提交情况中的学生
 */
public class StudentObj {
    private String name;
    private String avatar;
    private String finishDate;
    /**
     * Kept as text; the class attaches no meaning to its values and does not validate them.
     */
    private String testState;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public String getTestState() {
        return testState;
    }

    public void setTestState(String testState) {
        this.testState = testState;
    }
}
