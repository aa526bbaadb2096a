// Stand-in for the FBReader library (org.geometerplus): an opened book: its text and its contents.
package org.geometerplus.fbreader.bookmodel;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

public class BookModel {
    public final Book Book;
    public final ZLTextModel TextModel;
    public final TOCTree TOCTree = new TOCTree();

    public BookModel(Book book, ZLTextModel textModel) {
        Book = book;
        TextModel = textModel;
    }
}
