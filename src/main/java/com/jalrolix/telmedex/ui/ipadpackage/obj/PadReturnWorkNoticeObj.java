/*
 * Response wrapper holding a status string, an effectiveSms flag and a list of PadWorkNoticeObj
 * entries; getData returns whatever was set, which may be null.
 */
package com.jalrolix.telmedex.ui.ipadpackage.obj;

import java.util.List;

public class PadReturnWorkNoticeObj {

    private boolean effectiveSms;
    private String status;
    private List<PadWorkNoticeObj> data;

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

    public List<PadWorkNoticeObj> getData() {
        return data;
    }

    public void setData(List<PadWorkNoticeObj> data) {
        this.data = data;
    }

}
