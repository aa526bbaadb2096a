package com.jalrolix.telmedex.ui.onlinetest.teach.event;

/**
 * Posted by a student list when its size changed: type is the list's status ("0" not submitted,
 * "1" not corrected, "2" corrected) and count the number of students it now holds.
 */
public class CorrectRefreshEvent {

    private String type;
    /**
     * The list's new size rather than a change, so zero is valid and means the list emptied.
     */
    private int count;

    public CorrectRefreshEvent(String type, int count) {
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
