/*
 * Immutable holder: the position string is set once in the constructor and only read afterwards.
 */
package com.jalrolix.telmedex.support.events;

/**
 * 点击写评语的Event: position 为班级id
 */
public class OnClickComments {
    private String position;

    public OnClickComments(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }
}
