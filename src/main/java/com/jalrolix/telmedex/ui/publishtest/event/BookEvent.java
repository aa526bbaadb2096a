/*
 * Carries one selected BookBean as an event; ChapterFragment's onBookEvent reads it through
 * getmBook to set the chosen textbook.
 */
package com.jalrolix.telmedex.ui.publishtest.event;

import com.jalrolix.telmedex.api.model.entity.BookBean;

public class BookEvent {

    private BookBean mBook;

    public BookEvent(BookBean mBook) {
        this.mBook = mBook;
    }

    public BookBean getmBook() {
        return mBook;
    }

    public void setmBook(BookBean mBook) {
        this.mBook = mBook;
    }
}
