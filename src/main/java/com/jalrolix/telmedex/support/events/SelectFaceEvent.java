/*
 * Holds one type string, fixed at construction; nothing here checks it against the two named
 * values.
 */
package com.jalrolix.telmedex.support.events;

/**
 * 选择封面方式(clickCamera/clickAlbum)的Event
 */
public class SelectFaceEvent {
    private String type;

    public SelectFaceEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
