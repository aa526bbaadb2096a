/*
 * Carries one type string, set in the constructor and read through getType.
 */
package com.jalrolix.telmedex.support.events;

/**
 * 新闻类型选择的Event
 */
public class NewsTypeEvent {
    private String type;

    public NewsTypeEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
