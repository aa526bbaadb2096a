/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.jalrolix.telmedex.support.events;

public class SubmitOnlineTestEvent {
}
