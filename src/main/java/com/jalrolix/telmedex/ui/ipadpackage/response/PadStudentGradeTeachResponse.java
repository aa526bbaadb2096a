/*
 * Response for pad student grade details, carrying a ReturnGradeDetailObj in resultData on top of
 * the fields BaseResponse supplies, set through its accessor pair.
 */
package com.jalrolix.telmedex.ui.ipadpackage.response;

import com.jalrolix.telmedex.ui.ipadpackage.obj.ReturnGradeDetailObj;
import com.library.model.base.BaseResponse;

public class PadStudentGradeTeachResponse extends BaseResponse {

    private ReturnGradeDetailObj resultData;

    public ReturnGradeDetailObj getResultData() {
        return resultData;
    }

    public void setResultData(ReturnGradeDetailObj resultData) {
        this.resultData = resultData;
    }
}
