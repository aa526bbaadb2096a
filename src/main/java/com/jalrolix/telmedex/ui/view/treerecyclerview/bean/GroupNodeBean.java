/*
 * Plain data for a tree node that has children; the annotation makes ItemHelperFactory build an
 * ItemViewGroup row with this bean as its data.
 */
package com.jalrolix.telmedex.ui.view.treerecyclerview.bean;

import com.jalrolix.telmedex.ui.view.treerecyclerview.annotation.TreeItemClass;
import com.jalrolix.telmedex.ui.view.treerecyclerview.item.ItemViewGroup;

/**
 * 章节/知识点树的非末级节点: type/subjectId/bookId 用于加载子节点
 */
@TreeItemClass(iClass = ItemViewGroup.class)
public class GroupNodeBean {
    private String id;
    private String title;
    /**
     * leafId and isEnd are kept as given; nothing shown here reads them.
     */
    private int leafId;
    private int isEnd;
    private String type;
    private String subjectId;
    private String bookId;

    /**
     * Stores every argument unchecked, and null strings are accepted. Nothing changes after
     * construction, since there are only getters.
     */
    public GroupNodeBean(String id, String title, int leafId, int isEnd, String type, String subjectId, String bookId) {
        this.id = id;
        this.title = title;
        this.leafId = leafId;
        this.isEnd = isEnd;
        this.type = type;
        this.subjectId = subjectId;
        this.bookId = bookId;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getLeafId() {
        return leafId;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public String getType() {
        return type;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getBookId() {
        return bookId;
    }
}
