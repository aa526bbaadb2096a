/*
 * Carries one edit flag, set in the constructor and read through isEdit.
 */
package com.jalrolix.telmedex.support.events;

/**
 * 班级管理进入/退出编辑的Event
 */
public class ClassManageEditEvent {
    private boolean edit;

    public ClassManageEditEvent(boolean edit) {
        this.edit = edit;
    }

    public boolean isEdit() {
        return edit;
    }
}
