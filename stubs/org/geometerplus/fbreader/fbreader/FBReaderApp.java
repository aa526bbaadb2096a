// Stand-in for the FBReader library (org.geometerplus): the reader application with its opened book.
package org.geometerplus.fbreader.fbreader;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.view.ZLViewWidget;
import org.geometerplus.zlibrary.text.model.ZLTextPlainModel;

public final class FBReaderApp extends ZLApplication {
    public volatile BookModel Model;
    private final FBView myTextView = new FBView();
    /** Until a widget is attached there is nothing on screen to reset or repaint. */
    private ZLViewWidget myViewWidget = new ZLViewWidget() {
        public void reset() {
        }

        public void repaint() {
        }
    };

    /** Opens a book whose text is given as plain text. */
    public void openBook(Book book, String plainText) {
        Model = new BookModel(book, new ZLTextPlainModel(plainText));
        myTextView.setModel(Model.TextModel);
    }

    public FBView getTextView() {
        return myTextView;
    }

    public void setViewWidget(ZLViewWidget widget) {
        myViewWidget = widget;
    }

    public ZLViewWidget getViewWidget() {
        return myViewWidget;
    }
}
