/*
 * Response wrapper carrying a status string, an effectiveSms flag and a list of ClassInfoObj
 * records; the getters return the stored values unchanged, with no defaults applied.
 */
package com.jalrolix.telmedex.ui.ipadpackage.obj;

import java.util.List;

public class ReturnClassInfoObj {

    private boolean effectiveSms;
    private String status;
    private List<ClassInfoObj> data;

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

    public List<ClassInfoObj> getData() {
        return data;
    }

    public void setData(List<ClassInfoObj> data) {
        this.data = data;
    }

}
