/*
 * Holds one memo entry; CoreLib.getMemosListData takes and returns this type.
 */
package com.elmelix.hypermedia.core;

class MemoListData {
    public long date;
    public int articleIndex;
    public int pageIndex;
    public String memoText;
    public String memoListName;
}
