/*
 * Response for pad homework notices, carrying a PadReturnWorkNoticeObj in resultData on top of the
 * fields BaseResponse supplies, set through its accessor pair.
 */
package com.jalrolix.telmedex.ui.ipadpackage.response;

import com.jalrolix.telmedex.ui.ipadpackage.obj.PadReturnWorkNoticeObj;
import com.library.model.base.BaseResponse;

public class PadHomeWorkNoticeResponse extends BaseResponse {
    private PadReturnWorkNoticeObj resultData;

    public PadReturnWorkNoticeObj getResultData() {
        return resultData;
    }

    public void setResultData(PadReturnWorkNoticeObj resultData) {
        this.resultData = resultData;
    }
}
