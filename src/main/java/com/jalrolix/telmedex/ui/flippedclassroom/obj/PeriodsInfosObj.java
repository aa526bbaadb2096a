/*
 * Pairs a period name with a single ResourceInfoObj that holds that period's resources. Both
 * fields start null.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

public class PeriodsInfosObj {
    private String periodName;
    private ResourceInfoObj resourceInfoObj;

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public ResourceInfoObj getResourceInfoObj() {
        return resourceInfoObj;
    }

    public void setResourceInfoObj(ResourceInfoObj resourceInfoObj) {
        this.resourceInfoObj = resourceInfoObj;
    }
}
