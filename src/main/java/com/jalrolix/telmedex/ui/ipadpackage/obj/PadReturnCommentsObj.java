/*
 * Response wrapper holding a status string, an effectiveSms flag and one PadTeachCommentObj, whose
 * lists group the comments by letter.
 */
package com.jalrolix.telmedex.ui.ipadpackage.obj;

public class PadReturnCommentsObj {

    private boolean effectiveSms;
    private String status;
    private PadTeachCommentObj data;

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

    public PadTeachCommentObj getData() {
        return data;
    }

    public void setData(PadTeachCommentObj data) {
        this.data = data;
    }
}
