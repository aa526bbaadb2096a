/*
 * Data holder for a leaf row of the checkbox tree; its annotation pairs it with ItemCheckboxView,
 * which reads only the title when binding. ItemViewCheckboxGroup builds one from each server node
 * whose isEnd is not 0, passing id, title, leafId, isEnd, unitId and knowledgePointId through the
 * constructor. Every field can be changed later through its setter, with no checks.
 */
package com.jalrolix.telmedex.ui.view.treerecyclerview.bean;

import com.jalrolix.telmedex.ui.view.treerecyclerview.annotation.TreeItemClass;
import com.jalrolix.telmedex.ui.view.treerecyclerview.item.ItemCheckboxView;

/**
 * 知识点树节点Item
 */

@TreeItemClass(iClass = ItemCheckboxView.class)
public class ItemNodeCheckboxBean{
    private String id; //ID
    private String title; //标题
    private int leafId; //叶子节点
    /**
     * When built by ItemViewCheckboxGroup this is never 0, because a node with isEnd 0 becomes a
     * group bean instead.
     */
    private int isEnd; //是否结束
    private String unitId;
    private String knowledgePointId;

    /**
     * Arguments are stored as given, in declaration order; nothing is validated, so nulls pass
     * straight through.
     */
    public ItemNodeCheckboxBean(String id, String title, int leafId, int isEnd , String unitId,String knowledgePointId){
        this.id = id;
        this.title = title;
        this.leafId = leafId;
        this.isEnd = isEnd;
        this.unitId = unitId;
        this.knowledgePointId = knowledgePointId;
    }

    public String getKnowledgePointId() {
        return knowledgePointId;
    }

    public void setKnowledgePointId(String knowledgePointId) {
        this.knowledgePointId = knowledgePointId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLeafId() {
        return leafId;
    }

    public void setLeafId(int leafId) {
        this.leafId = leafId;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }
}
