/*
 * Immutable holder of one class id, set in the constructor and read through getClassId.
 */
package com.jalrolix.telmedex.support.events;

/**
 * 选择班级的Event (-1 = 未选)
 */
public class SelectClassEvent {
    private int classId;

    public SelectClassEvent(int classId) {
        this.classId = classId;
    }

    public int getClassId() {
        return classId;
    }
}
