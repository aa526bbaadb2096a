package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import java.util.List;

/**
 * Event carrying the selected step-two resources and a select type; both references are stored as
 * passed.
 */
public class UpdateResourceEvent {

    private List<PublishStep2ResouceObj> selectResouceObjs;
    private String selectType;

    public UpdateResourceEvent(List<PublishStep2ResouceObj> selectResouceObjs, String selectType) {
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
