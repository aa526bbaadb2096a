/*
 * Carries StudyDetailObj items as data on top of BaseResponse, typed as ArrayList, so the setter
 * accepts only that class.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.StudyDetailObj;

import java.util.ArrayList;

public class DetailStudyResponse extends BaseResponse {
    private ArrayList<StudyDetailObj> data;

    public ArrayList<StudyDetailObj> getData() {
        return data;
    }

    public void setData(ArrayList<StudyDetailObj> data) {
        this.data = data;
    }
}
