/*
 * Plain data for a node with children in the multi-select tree; the annotation makes
 * ItemHelperFactory build an ItemViewCheckboxGroup row for it. It has the fields of GroupNodeBean
 * plus unitId and knowledgePointId, all set once in the constructor.
 */
package com.jalrolix.telmedex.ui.view.treerecyclerview.bean;

import com.jalrolix.telmedex.ui.view.treerecyclerview.annotation.TreeItemClass;
import com.jalrolix.telmedex.ui.view.treerecyclerview.item.ItemViewCheckboxGroup;

/**
 * 可多选的章节/知识点树的非末级节点
 */
@TreeItemClass(iClass = ItemViewCheckboxGroup.class)
public class GroupNodeCheckboxBean {
    private String id;
    private String title;
    private int leafId;
    private int isEnd;
    private String type;
    private String subjectId;
    private String bookId;
    private String unitId;
    private String knowledgePointId;

    /**
     * Seven of the nine arguments are Strings taken by position, so swapping, for example,
     * subjectId and bookId still compiles and only shows up as wrong data.
     */
    public GroupNodeCheckboxBean(String id, String title, int leafId, int isEnd, String type, String subjectId, String bookId, String unitId, String knowledgePointId) {
        this.id = id;
        this.title = title;
        this.leafId = leafId;
        this.isEnd = isEnd;
        this.type = type;
        this.subjectId = subjectId;
        this.bookId = bookId;
        this.unitId = unitId;
        this.knowledgePointId = knowledgePointId;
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

    public String getUnitId() {
        return unitId;
    }

    public String getKnowledgePointId() {
        return knowledgePointId;
    }
}
