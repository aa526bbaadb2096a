/*
 * Describes one node of a knowledge-point tree by id, title, leaf id, end flag, unit id and
 * knowledge-point id. It can be built empty and filled through setters, or built with all six
 * values in one call.
 */
package com.jalrolix.telmedex.api.model.entity;

/**
 * 知识点数据类
 */
public class PointNodeNewObj {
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
     * 是否是叶子
     * 值为0表示是一个大分类
     * 值为1表示是小分类
     */
    private int isEnd;
    /**
     * 单元id
     */
    private String unitId;
    /**
     * 知识点id
     */
    private String knowledgePointId;

    /**
     * Leaves every String null and both ints at zero, so isEnd reads 0, a major category, until it
     * is set.
     */
    public PointNodeNewObj() {

    }

    /**
     * @param id    节点id
     * @param title 节点名称
     */
    public PointNodeNewObj(String id, String title,int leafId,int isEnd,String unitId,String knowledgePointId) {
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

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
