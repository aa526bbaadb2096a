/*
 * Wraps a list of ContactObj entries. The list is null until setList is called, and the getter
 * returns the stored list itself.
 */
package com.library.model.entity;

import java.util.List;

/**
 * 班级老师通讯录
 */
public class ClassTeacherContactItem {
    private List<ContactObj> list;

    public List<ContactObj> getList() {
        return list;
    }

    public void setList(List<ContactObj> list) {
        this.list = list;
    }
}
