/*
 * Stores a name, a note and its submit time as three strings with plain accessors and no logic;
 * any field not set stays null.
 */
package com.library.model.entity;

/**
 * 翻转课堂学习笔记
 */
public class WriteDetailObj {
    private String trueName;
    private String studyNote;
    /**
     * Kept as raw text; no date parsing or formatting happens here.
     */
    private String studyNoteSubmitTime;

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getStudyNote() {
        return studyNote;
    }

    public void setStudyNote(String studyNote) {
        this.studyNote = studyNote;
    }

    public String getStudyNoteSubmitTime() {
        return studyNoteSubmitTime;
    }

    public void setStudyNoteSubmitTime(String studyNoteSubmitTime) {
        this.studyNoteSubmitTime = studyNoteSubmitTime;
    }
}
