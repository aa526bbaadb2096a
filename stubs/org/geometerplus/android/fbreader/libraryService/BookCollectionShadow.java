// Stand-in for the FBReader library (org.geometerplus): the book collection service's client side. It
// keeps the bookmarks in memory and answers queries page by page.
package org.geometerplus.android.fbreader.libraryService;

import org.geometerplus.fbreader.book.Bookmark;
import org.geometerplus.fbreader.book.BookmarkQuery;

import java.util.ArrayList;
import java.util.List;

public class BookCollectionShadow {
    private final List<Bookmark> myBookmarks = new ArrayList<Bookmark>();
    private long myNextId = 1;

    public synchronized List<Bookmark> bookmarks(BookmarkQuery query) {
        List<Bookmark> matching = new ArrayList<Bookmark>();
        for (Bookmark b : myBookmarks) {
            if ((query.Book == null || b.BookId == query.Book.getId())
                    && (query.Type == null || query.Type.equals(b.getType()))) {
                matching.add(b);
            }
        }
        int from = Math.min(matching.size(), query.Page * query.Limit);
        int to = Math.min(matching.size(), from + query.Limit);
        return new ArrayList<Bookmark>(matching.subList(from, to));
    }

    /** Adds a new bookmark (id -1) or replaces the stored one with the same id. */
    public synchronized void saveBookmark(Bookmark bookmark) {
        if (bookmark.getId() == -1) {
            bookmark.setId(myNextId++);
            myBookmarks.add(bookmark);
            return;
        }
        for (int i = 0; i < myBookmarks.size(); i++) {
            if (myBookmarks.get(i).getId() == bookmark.getId()) {
                myBookmarks.set(i, bookmark);
                return;
            }
        }
        myBookmarks.add(bookmark);
    }

    public synchronized void deleteBookmark(Bookmark bookmark) {
        for (int i = 0; i < myBookmarks.size(); i++) {
            if (myBookmarks.get(i).getId() == bookmark.getId()) {
                myBookmarks.remove(i);
                return;
            }
        }
    }
}
