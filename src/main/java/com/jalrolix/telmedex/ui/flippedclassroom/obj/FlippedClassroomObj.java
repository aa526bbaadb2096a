/*
 * One page of FlippedClassroomListObj entries together with its PaginationObj. It extends
 * BaseResponse, so it also carries the shared response fields.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import com.library.model.base.BaseResponse;

import java.util.ArrayList;

public class FlippedClassroomObj extends BaseResponse {

    private ArrayList<FlippedClassroomListObj> list;
    private PaginationObj pagination;

    public ArrayList<FlippedClassroomListObj> getList() {
        return list;
    }

    public void setList(ArrayList<FlippedClassroomListObj> list) {
        this.list = list;
    }

    /**
     * The accessor pair is named getPaginationObj/setPaginationObj, but the field it reads and
     * writes is named pagination.
     */
    public PaginationObj getPaginationObj() {
        return pagination;
    }

    public void setPaginationObj(PaginationObj paginationObj) {
        this.pagination = paginationObj;
    }
}
