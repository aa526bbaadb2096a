/*
 * Holds one paper from the exam paper library as four strings (id, name, type and content line)
 * with plain getters and setters and no other logic; each field stays null until set.
 */
package com.jalrolix.telmedex.ui.schooltest.obj;

/**
 * 试卷库中的一份试卷: its id, name, type (卷库和作业/试卷) and content line (类别/年级/学科/年份/版本).
 */
public class SelectExamPaperObj {

    private String examId;
    private String examName;
    private String examType;
    private String examContent;

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExamType() {
        return examType;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public String getExamContent() {
        return examContent;
    }

    public void setExamContent(String examContent) {
        this.examContent = examContent;
    }
}
