package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import java.util.List;

/**
 * Same shape as UpdateResourceEvent, kept as its own class; a listener typed on one class never
 * gets posts of the other.
 */
public class UpdateResourceEventFace {

    private List<PublishStep2ResouceObj> selectResouceObjs;
    private String selectType;

    public UpdateResourceEventFace(List<PublishStep2ResouceObj> selectResouceObjs, String selectType) {
        this.selectResouceObjs = selectResouceObjs;
        this.selectType = selectType;
    }

    /**
     * Returns the caller's list itself, not a copy, so later edits to it show through.
     */
    public List<PublishStep2ResouceObj> getSelectResouceObjs() {
        return selectResouceObjs;
    }

    public void setSelectResouceObjs(List<PublishStep2ResouceObj> selectResouceObjs) {
        this.selectResouceObjs = selectResouceObjs;
    }

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }
}
