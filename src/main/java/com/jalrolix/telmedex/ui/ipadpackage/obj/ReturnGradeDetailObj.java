/*
 * Response wrapper carrying a status string, an effectiveSms flag and a list of PadGradeDetailObj
 * entries, each of which bundles an exam record with its student details.
 */
package com.jalrolix.telmedex.ui.ipadpackage.obj;

import java.util.List;

public class ReturnGradeDetailObj {

    private boolean effectiveSms;
    private String status;
    private List<PadGradeDetailObj> data;

    public boolean isEffectiveSms() {
        return effectiveSms;
    }

    public void setEffectiveSms(boolean effectiveSms) {
        this.effectiveSms = effectiveSms;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<PadGradeDetailObj> getData() {
        return data;
    }

    public void setData(List<PadGradeDetailObj> data) {
        this.data = data;
    }

}
