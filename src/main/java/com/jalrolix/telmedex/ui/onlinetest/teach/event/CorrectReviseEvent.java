/*
 * Declares an empty class that carries no fields or methods.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach.event;

public class CorrectReviseEvent {
}
