/*
 * Summary of comments for one student: a comment count, the time of the latest comment and a
 * nested StudentInfo, each with a getter and setter.
 */
package com.jalrolix.telmedex.base.model;

public class TeachCommentObj {

    /**
     * commentCount : 3
     * lastestCommentTime : 2017-09-28 09:38:46
     * studentInfo : {"classId":"04f84a893fce48508d985035d2a3d1ca","className":"初二 1 班","familyStudentRelation":"本人","gradeId":null,"gradeName":null,"phoneNumber":"10000000000","studentId":"b去bvyi可非vi"}
     */
    private int commentCount;
    /**
     * Kept as a plain string in the form shown above, not parsed into a date type; callers must
     * parse it themselves.
     */
    private String lastestCommentTime;
    /**
     * Null until setStudentInfo is called; getStudentInfo returns this reference directly.
     */
    private StudentInfo studentInfo;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getLastestCommentTime() {
        return lastestCommentTime;
    }

    public void setLastestCommentTime(String lastestCommentTime) {
        this.lastestCommentTime = lastestCommentTime;
    }

    public StudentInfo getStudentInfo() {
        return studentInfo;
    }

    public void setStudentInfo(StudentInfo studentInfo) {
        this.studentInfo = studentInfo;
    }

}
