/*
 * Carries one int type, set in the constructor and read through getType.
 */
package com.jalrolix.telmedex.support.events;

/**
 * 通讯录切换类型的Event (0 = 不变)
 */
public class ContactExchangeEvent {
    private int type;

    public ContactExchangeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
