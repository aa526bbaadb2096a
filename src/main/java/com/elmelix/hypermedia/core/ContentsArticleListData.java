package com.elmelix.hypermedia.core;

// Information for Contents Article List
class ContentsArticleListData {
    /**
     * Holds the hypermedia name.
     */
    public String contentsArticleListName; // hypermedia name
    public int articleIndex;

}
