// Stand-in for the FBReader library (org.geometerplus): one page of a book's bookmarks, of one type
// ("1" bookmarks, "0" notes) or of any type when none is given.
package org.geometerplus.fbreader.book;

public final class BookmarkQuery {
    public final Book Book;
    public final String Type;
    public final int Limit;
    public final int Page;

    public BookmarkQuery(Book book, String type) {
        this(book, type, 20, 0);
    }

    public BookmarkQuery(Book book, int limit) {
        this(book, null, limit, 0);
    }

    BookmarkQuery(Book book, String type, int limit, int page) {
        Book = book;
        Type = type;
        Limit = limit;
        Page = page;
    }

    /** The following page, of the given type. */
    public BookmarkQuery next(String type) {
        return new BookmarkQuery(Book, type, Limit, Page + 1);
    }
}
