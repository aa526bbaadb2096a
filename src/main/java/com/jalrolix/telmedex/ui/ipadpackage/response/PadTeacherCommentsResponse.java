/*
 * Response for pad teacher comments, carrying a PadReturnCommentsObj in resultData alongside
 * whatever BaseResponse supplies, filled through the setter.
 */
package com.jalrolix.telmedex.ui.ipadpackage.response;

import com.jalrolix.telmedex.ui.ipadpackage.obj.PadReturnCommentsObj;
import com.library.model.base.BaseResponse;

public class PadTeacherCommentsResponse extends BaseResponse {

    private PadReturnCommentsObj resultData;

    public PadReturnCommentsObj getResultData() {
        return resultData;
    }

    public void setResultData(PadReturnCommentsObj resultData) {
        this.resultData = resultData;
    }
}
