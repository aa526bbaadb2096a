/*
 * One row of a wrong-question notebook summary: a subject id, the subject name and how many wrong
 * questions it has. Both ints default to 0 when absent, so a missing count reads as zero.
 */
package com.library.okhttp.model;

/**
 * 错题本科目及错题数
 */
public class WrongNoteSubject {
    private int subjectId;
    private String subject;
    private int wrongNum;

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getWrongNum() {
        return wrongNum;
    }

    public void setWrongNum(int wrongNum) {
        this.wrongNum = wrongNum;
    }
}
