/*
 * Response type that wraps a List of FlippedClassroomObj. Each element is itself a BaseResponse
 * subtype.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import com.library.model.base.BaseResponse;

import java.util.List;

public class FlippedClassroomObjResponse extends BaseResponse {
    private List<FlippedClassroomObj> data;

    public List<FlippedClassroomObj> getData() {
        return data;
    }

    public void setData(List<FlippedClassroomObj> data) {
        this.data = data;
    }

}
