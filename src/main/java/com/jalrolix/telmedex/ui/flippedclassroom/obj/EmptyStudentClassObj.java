/*
 * Carries one class name, null until set, for a class reported as having no students.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

/**
 * describe :发布时没有学生的班级
 */
public class EmptyStudentClassObj {
    private String className;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
