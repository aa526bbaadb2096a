/*
 * Holds one search hit; CoreLib.getSearchsListData takes and returns this type.
 */
package com.elmelix.hypermedia.core;

class SearchListData {
    public int articleIndex;
    public int pageIndex;
    public int textSize;
    public String searchText;
    public String searchListName;
}
