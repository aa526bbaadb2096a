/*
 * Declares an empty class; its instances carry no fields or data.
 */
package com.telmedex.book.event;

public class BookEvent {
}
