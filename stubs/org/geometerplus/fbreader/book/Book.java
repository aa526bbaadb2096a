// Stand-in for the FBReader library (org.geometerplus): a book of the library.
package org.geometerplus.fbreader.book;

public class Book {
    private final long myId;
    private final String myTitle;

    public Book(long id, String title) {
        myId = id;
        myTitle = title;
    }

    public long getId() {
        return myId;
    }

    public String getTitle() {
        return myTitle;
    }
}
