/*
 * Holds one timetable row as seven strings with no logic or validation; there are exactly five day
 * slots, week1 to week5, so another column would need new fields and accessors.
 */
package com.library.model.entity;

/**
 * 课表的一行：第几节、时间段、周一到周五的课程
 */
public class SchedulerObj {
    private String lessonNum;
    private String lessonTimeFrame;
    /**
     * week1 through week5 are independent strings; the class does not check that they line up with
     * lessonNum or lessonTimeFrame, and any of them may be null.
     */
    private String week1;
    private String week2;
    private String week3;
    private String week4;
    private String week5;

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

    public String getWeek1() {
        return week1;
    }

    public void setWeek1(String week1) {
        this.week1 = week1;
    }

    public String getWeek2() {
        return week2;
    }

    public void setWeek2(String week2) {
        this.week2 = week2;
    }

    public String getWeek3() {
        return week3;
    }

    public void setWeek3(String week3) {
        this.week3 = week3;
    }

    public String getWeek4() {
        return week4;
    }

    public void setWeek4(String week4) {
        this.week4 = week4;
    }

    public String getWeek5() {
        return week5;
    }

    public void setWeek5(String week5) {
        this.week5 = week5;
    }
}
