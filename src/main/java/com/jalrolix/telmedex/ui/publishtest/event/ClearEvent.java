/*
 * Carries no data, so the event's class alone is the whole message.
 */
package com.jalrolix.telmedex.ui.publishtest.event;

public class ClearEvent {
    public ClearEvent() {
    }
}
