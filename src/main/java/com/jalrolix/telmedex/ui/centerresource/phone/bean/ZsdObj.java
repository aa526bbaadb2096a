/*
 * Wraps a PointNodeNewObj passed to the constructor, plus a first-floor title that stays null
 * until its setter is called. Writing an instance with Java serialization also needs
 * PointNodeNewObj to be serializable.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.bean;

import com.jalrolix.telmedex.api.model.entity.PointNodeNewObj;

import java.io.Serializable;

public class ZsdObj implements Serializable {

    private String firstFloorTitle;
    private PointNodeNewObj pointNodeObj;

    public String getFirstFloorTitle() {
        return firstFloorTitle;
    }

    public void setFirstFloorTitle(String firstFloorTitle) {
        this.firstFloorTitle = firstFloorTitle;
    }

    public ZsdObj(PointNodeNewObj pointNodeObj) {
        this.pointNodeObj = pointNodeObj;
    }

    public PointNodeNewObj getPointNodeObj() {
        return pointNodeObj;
    }

    public void setPointNodeObj(PointNodeNewObj pointNodeObj) {
        this.pointNodeObj = pointNodeObj;
    }
}
