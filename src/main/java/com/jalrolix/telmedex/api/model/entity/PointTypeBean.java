/*
 * Holds one knowledge point type as a pointId and pointName string pair, each with a getter and a
 * setter.
 */
package com.jalrolix.telmedex.api.model.entity;

/**
 * 知识点类型
 */
public class PointTypeBean {

    /**
     * Both fields are null until set.
     */
    private String pointId;
    private String pointName;

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }
}
