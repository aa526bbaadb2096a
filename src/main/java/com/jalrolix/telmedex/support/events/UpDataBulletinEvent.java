/*
 * Holds one public int class id, set by the constructor.
 */
package com.jalrolix.telmedex.support.events;

public class UpDataBulletinEvent {
    public int classId;
    public UpDataBulletinEvent(int classId) {
        this.classId=classId;
    }
}
