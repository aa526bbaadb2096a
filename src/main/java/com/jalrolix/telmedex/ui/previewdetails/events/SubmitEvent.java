/*
 * Holds no fields or methods, so only its type carries meaning.
 */
package com.jalrolix.telmedex.ui.previewdetails.events;

public class SubmitEvent {
}
