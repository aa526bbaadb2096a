/*
 * Carries an edit flag and the id of the class it targets; both are set in the constructor and
 * only read afterwards.
 */
package com.jalrolix.telmedex.support.events;

/**
 * 某个班级的信息页进入编辑/保存的Event
 */
public class ClassManageSubEditEvent {
    private boolean edit;
    private String classId;

    public ClassManageSubEditEvent(boolean edit, String classId) {
        this.edit = edit;
        this.classId = classId;
    }

    public boolean isEdit() {
        return edit;
    }

    public String getClassId() {
        return classId;
    }
}
