/*
 * Event carrying four string values that describe a selection; all four are set through the
 * constructor and can be changed later with setters.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

public class MFCTextSelectEvent {

    private String classId;
    private String studyType;
    private String classType;
    private String bookType;

    /**
     * All four parameters are Strings, so passing them out of order (classId, studyType,
     * classType, bookType) compiles without error and silently mixes up the values.
     */
    public MFCTextSelectEvent(String classId, String studyType, String classType, String bookType) {
        this.classId = classId;
        this.studyType = studyType;
        this.classType = classType;
        this.bookType = bookType;
    }


    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getStudyType() {
        return studyType;
    }

    public void setStudyType(String studyType) {
        this.studyType = studyType;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }
}
