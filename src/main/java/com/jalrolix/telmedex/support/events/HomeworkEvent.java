/*
 * Carries a list of class id strings for the homework notice, kept by reference and returned
 * without a copy.
 */
package com.jalrolix.telmedex.support.events;

import java.util.List;

/**
 * 作业通知发布/修改后的Event
 */
public class HomeworkEvent {
    private List<String> classIds;

    public HomeworkEvent(List<String> classIds) {
        this.classIds = classIds;
    }

    public List<String> getClassIds() {
        return classIds;
    }
}
