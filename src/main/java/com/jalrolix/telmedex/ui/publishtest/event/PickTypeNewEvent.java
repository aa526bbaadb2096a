/*
 * Carries three string ids as one event: the catId and qualityId of PickTypeEvent plus a pointId.
 * The constructor takes them in cat, quality, point order, and since all three are Strings the
 * compiler cannot catch arguments passed in the wrong order.
 */
package com.jalrolix.telmedex.ui.publishtest.event;

public class PickTypeNewEvent {

    private String catId;
    private String qualityId;
    private String pointId;

    public PickTypeNewEvent(String catId, String qualityId, String pointId) {
        this.catId = catId;
        this.qualityId = qualityId;
        this.pointId = pointId;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getQualityId() {
        return qualityId;
    }

    public void setQualityId(String qualityId) {
        this.qualityId = qualityId;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }
}
