/*
 * Plain data for a leaf node; the annotation makes ItemHelperFactory build an ItemView row for it,
 * and it lacks the fields a group uses to load children.
 */
package com.jalrolix.telmedex.ui.view.treerecyclerview.bean;

import com.jalrolix.telmedex.ui.view.treerecyclerview.annotation.TreeItemClass;
import com.jalrolix.telmedex.ui.view.treerecyclerview.item.ItemView;

/**
 * 章节/知识点树的末级节点
 */
@TreeItemClass(iClass = ItemView.class)
public class ItemNodeBean {
    private String id;
    private String title;
    private int leafId;
    private int isEnd;

    /**
     * The four values are stored as given and never change.
     */
    public ItemNodeBean(String id, String title, int leafId, int isEnd) {
        this.id = id;
        this.title = title;
        this.leafId = leafId;
        this.isEnd = isEnd;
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
}
