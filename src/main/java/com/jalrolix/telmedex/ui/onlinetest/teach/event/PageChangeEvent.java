package com.jalrolix.telmedex.ui.onlinetest.teach.event;

/**
 * Posted by an answer card or a question pager: the zero-based position of the question to show.
 */
public class PageChangeEvent {

    /**
     * Zero-based: the third question is position 2, while the screens number it 3.
     */
    private int position;

    public PageChangeEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
