/*
 * Carries a list position with the new comment and like counts for that item. The constructor
 * order is position, comment count, like count, and swapping the two int counts still compiles.
 */
package com.jalrolix.telmedex.support.events;

/**
 * 作品评论数/点赞数变化的Event
 */
public class CommonsChangeEvent {
    private int position;
    private int commonsCount;
    private int favourCount;

    public CommonsChangeEvent(int position, int commonsCount, int favourCount) {
        this.position = position;
        this.commonsCount = commonsCount;
        this.favourCount = favourCount;
    }

    public int getPosition() {
        return position;
    }

    public int getCommonsCount() {
        return commonsCount;
    }

    public int getFavourCount() {
        return favourCount;
    }
}
