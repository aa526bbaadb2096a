/*
 * Plain holder pairing a class name with a subject name. Both are Strings and stay null until set.
 */
package com.library.model.entity;

/**
 * 课表中的一节课：班级与科目
 */
public class ClassSubjectObj {
    private String className;
    private String subject;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
