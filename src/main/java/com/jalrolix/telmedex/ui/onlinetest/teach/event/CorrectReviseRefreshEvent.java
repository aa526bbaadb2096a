package com.jalrolix.telmedex.ui.onlinetest.teach.event;

/**
 * Posted by a revision list when its size changed: type is the list's modify status and count
 * the number of students it now holds.
 */
public class CorrectReviseRefreshEvent {

    private String type;
    /**
     * The list's new size rather than a difference; zero means the list is now empty.
     */
    private int count;

    public CorrectReviseRefreshEvent(String type, int count) {
        this.type = type;
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
