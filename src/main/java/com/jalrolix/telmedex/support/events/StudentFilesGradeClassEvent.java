/*
 * Holds a classId, an int position and an administrativeClass string, all set in the constructor
 * and replaceable by setters.
 */
package com.jalrolix.telmedex.support.events;

/**
 * Description：学生档案界面班级发生变化——改变相对应的年级Event
 */

public class StudentFilesGradeClassEvent {
    private String classId;
    /**
     * position is a primitive int with no range check, so a negative value is stored as is.
     */
    private int position;
    private String administrativeClass;

    /**
     * Argument order is classId, position, administrativeClass, and the two Strings can be swapped
     * without a compile error.
     */
    public StudentFilesGradeClassEvent(String classId, int position, String administrativeClass) {
        this.classId = classId;
        this.position = position;
        this.administrativeClass = administrativeClass;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getAdministrativeClass() {
        return administrativeClass;
    }

    public void setAdministrativeClass(String administrativeClass) {
        this.administrativeClass = administrativeClass;
    }
}
