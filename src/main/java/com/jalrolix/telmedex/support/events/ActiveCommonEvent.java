/*
 * Event payload pairing a new like count with a list position; both are set in the constructor and
 * only read afterwards, since there are no setters.
 */
package com.jalrolix.telmedex.support.events;

/**
 * 活动点赞数变化Event: 新的点赞数和列表中的位置
 */
public class ActiveCommonEvent {
    private int favourCount;
    private int position;

    public ActiveCommonEvent(int favourCount, int position) {
        this.favourCount = favourCount;
        this.position = position;
    }

    public int getFavourCount() {
        return favourCount;
    }

    public int getPosition() {
        return position;
    }
}
