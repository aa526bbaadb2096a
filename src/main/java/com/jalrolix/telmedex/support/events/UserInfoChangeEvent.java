/*
 * Carries no fields, so the class type itself is the whole message.
 */
package com.jalrolix.telmedex.support.events;

public class UserInfoChangeEvent {
}
