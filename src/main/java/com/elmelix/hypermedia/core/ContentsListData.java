package com.elmelix.hypermedia.core;

// Information for Manage Contents such as Main Page, Content
class ContentsListData {
    /**
     * Holds the file base name.
     */
    public String contentsListName; // file basic name
    public int articleIndex;
    public int pageIndex;
    public String thumbnailFileName; // thumbnail image file name
}
