/*
 * Immutable pair of a show flag and an int type, both fixed by the constructor; no range check is
 * made on type.
 */
package com.jalrolix.telmedex.support.events;

/**
 * 请求显示某个tab的搜索栏的Event
 */
public class ShowSearchEvent {
    private boolean show;
    private int type;

    public ShowSearchEvent(boolean show, int type) {
        this.show = show;
        this.type = type;
    }

    public boolean isShow() {
        return show;
    }

    public int getType() {
        return type;
    }
}
