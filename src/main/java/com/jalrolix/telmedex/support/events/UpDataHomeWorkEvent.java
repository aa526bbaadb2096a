/*
 * Holds one public String class id, set by the constructor.
 */
package com.jalrolix.telmedex.support.events;

public class UpDataHomeWorkEvent {
    public String classId;
    public UpDataHomeWorkEvent(String classId) {
        this.classId=classId;
    }
}
