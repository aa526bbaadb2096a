package com.elmelix.hypermedia.core;

// Information for Manage Bookmark and Scrapbook
class BookmarkListData {
    /**
     * Holds the file base name of the bookmark or scrapbook list.
     */
    public String bookmarkListName; // bookmark and scrapbook file name

    public int articleIndex;
    public int pageIndex;

    public String thumbnailFileName; // thumbnail

    /**
     * Time the entry was added, stored as a long.
     */
    public long date; // add to bookmark and scrapbook time

}
