/*
 * Holds one node of a chapter or knowledge point tree. It is built with the empty constructor or
 * the four-argument one, and only id and title can be changed afterwards.
 */
package com.jalrolix.telmedex.api.model.entity;

/**
 * 章节/知识点树的节点
 */
public class PointNodeObj {
    /**
     * 节点id
     */
    private String id;
    /**
     * 节点名称
     */
    private String title;
    /**
     * 叶子id
     */
    private int leafId;
    /**
     * 值为0表示还有子节点，其他值表示末级节点
     */
    private int isEnd;

    public PointNodeObj() {
    }

    /**
     * Stores the arguments unchanged; nothing checks that leafId agrees with isEnd.
     */
    public PointNodeObj(String id, String title, int leafId, int isEnd) {
        this.id = id;
        this.title = title;
        this.leafId = leafId;
        this.isEnd = isEnd;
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

    public int getIsEnd() {
        return isEnd;
    }
}
