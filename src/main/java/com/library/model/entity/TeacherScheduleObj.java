package com.library.model.entity;

//老师的课表
public class TeacherScheduleObj {
    /**
     * This is one row of the schedule: a lesson number and its time frame, followed by five
     * ClassSubjectObj slots, week1 to week5. A slot left unset is null, so readers must check each
     * one before use.
     */
    private String lessonNum;
    private String lessonTimeFrame;
    private ClassSubjectObj week1;
    private ClassSubjectObj week2;
    private ClassSubjectObj week3;
    private ClassSubjectObj week4;
    private ClassSubjectObj week5;

    public String getLessonNum() {
        return lessonNum;
    }

    public void setLessonNum(String lessonNum) {
        this.lessonNum = lessonNum;
    }

    public String getLessonTimeFrame() {
        return lessonTimeFrame;
    }

    public void setLessonTimeFrame(String lessonTimeFrame) {
        this.lessonTimeFrame = lessonTimeFrame;
    }

    public ClassSubjectObj getWeek1() {
        return week1;
    }

    public void setWeek1(ClassSubjectObj week1) {
        this.week1 = week1;
    }

    public ClassSubjectObj getWeek2() {
        return week2;
    }

    public void setWeek2(ClassSubjectObj week2) {
        this.week2 = week2;
    }

    public ClassSubjectObj getWeek3() {
        return week3;
    }

    public void setWeek3(ClassSubjectObj week3) {
        this.week3 = week3;
    }

    public ClassSubjectObj getWeek4() {
        return week4;
    }

    public void setWeek4(ClassSubjectObj week4) {
        this.week4 = week4;
    }

    public ClassSubjectObj getWeek5() {
        return week5;
    }

    public void setWeek5(ClassSubjectObj week5) {
        this.week5 = week5;
    }
}
