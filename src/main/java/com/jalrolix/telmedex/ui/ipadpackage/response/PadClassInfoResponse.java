/*
 * Response for pad class info, carrying a ReturnClassInfoObj in resultData alongside whatever
 * BaseResponse supplies, filled by the response parser through the setter.
 */
package com.jalrolix.telmedex.ui.ipadpackage.response;

import com.jalrolix.telmedex.ui.ipadpackage.obj.ReturnClassInfoObj;
import com.library.model.base.BaseResponse;

public class PadClassInfoResponse extends BaseResponse {

    private ReturnClassInfoObj resultData;

    public ReturnClassInfoObj getResultData() {
        return resultData;
    }

    public void setResultData(ReturnClassInfoObj resultData) {
        this.resultData = resultData;
    }
}
