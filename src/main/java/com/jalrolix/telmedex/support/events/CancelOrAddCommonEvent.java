/*
 * Carries one string named position, set in the constructor; it is text, not an int index.
 */
package com.jalrolix.telmedex.support.events;

/**
 * 评语按钮文字(添加/取消)变化的Event
 */
public class CancelOrAddCommonEvent {
    private String position;

    public CancelOrAddCommonEvent(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }
}
