/*
 * Carries one int, set in the constructor, that receivers read through getNumber.
 */
package com.jalrolix.telmedex.support.events;

/**
 * 选中的充值金额位置的Event
 */
public class ECoinNumberEvent {
    private int number;

    public ECoinNumberEvent(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
