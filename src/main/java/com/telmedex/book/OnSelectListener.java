/*
 * Callback through which MyAllBookActivity receives the SelectEvent from BookCaseSelectDialog.
 */
package com.telmedex.book;

import com.telmedex.book.event.SelectEvent;

public interface OnSelectListener {

    void onSelect(SelectEvent selectEvent);
}
