/*
 * Immutable pair of a position string and a letter, both set once by the constructor and never
 * changed afterwards.
 */
package com.jalrolix.telmedex.support.events;

/**
 * 评语页按字母定位的Event
 */
public class SelectCommentEvent {
    private String position;
    private String letter;

    public SelectCommentEvent(String position, String letter) {
        this.position = position;
        this.letter = letter;
    }

    public String getPosition() {
        return position;
    }

    public String getLetter() {
        return letter;
    }
}
