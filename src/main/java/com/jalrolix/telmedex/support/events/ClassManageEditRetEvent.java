/*
 * Carries a save outcome: a success flag and the id of the class it concerns, both set by the
 * constructor and read through getters.
 */
package com.jalrolix.telmedex.support.events;

/**
 * 班级信息保存结果的Event
 */
public class ClassManageEditRetEvent {
    private boolean success;
    private String classId;

    public ClassManageEditRetEvent(boolean success, String classId) {
        this.success = success;
        this.classId = classId;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getClassId() {
        return classId;
    }
}
