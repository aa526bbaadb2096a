/*
 * Holds a list of RosterStudentPositionObj under data on top of BaseResponse; the accessors pass
 * the same list reference through, and it is null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.RosterStudentPositionObj;

import java.util.List;

/**
 * 老师端学生点名实体
 */
public class RosterStudentPositionResponse extends BaseResponse {

    private List<RosterStudentPositionObj> data;

    public List<RosterStudentPositionObj> getData() {
        return data;
    }

    public void setData(List<RosterStudentPositionObj> data) {
        this.data = data;
    }
}
