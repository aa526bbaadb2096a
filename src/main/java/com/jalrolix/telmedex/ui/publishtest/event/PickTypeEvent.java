/*
 * Carries a pair of string ids, catId and qualityId, as one event; the constructor sets both
 * together and each can later be replaced alone through its setter.
 */
package com.jalrolix.telmedex.ui.publishtest.event;

public class PickTypeEvent {

    private String catId;
    private String qualityId;

    public PickTypeEvent(String catId, String qualityId) {
        this.catId = catId;
        this.qualityId = qualityId;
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
}
