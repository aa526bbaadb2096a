/*
 * Pairs a PointNodeNewObj given at construction with a first-floor title that stays null until
 * set. Java serialization of an instance also needs PointNodeNewObj to be serializable.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.bean;

import com.jalrolix.telmedex.api.model.entity.PointNodeNewObj;

import java.io.Serializable;

/**
 * 章节实体类
 */
public class ZjBeanObj implements Serializable {
    private String firstFloorTitle;
    private PointNodeNewObj obj;

    public String getFirstFloorTitle() {
        return firstFloorTitle;
    }

    public void setFirstFloorTitle(String firstFloorTitle) {
        this.firstFloorTitle = firstFloorTitle;
    }

    public ZjBeanObj(PointNodeNewObj obj) {
        this.obj = obj;
    }

    public PointNodeNewObj getObj() {
        return obj;
    }

    public void setObj(PointNodeNewObj obj) {
        this.obj = obj;
    }
}
