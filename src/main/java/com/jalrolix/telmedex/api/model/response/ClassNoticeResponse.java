/*
 * BaseResponse subclass holding a list of ClassNoticeListObj entries in data; the list stays null
 * until setData is called.
 */
package com.jalrolix.telmedex.api.model.response;

import com.jalrolix.telmedex.api.model.entity.ClassNoticeListObj;
import com.library.model.base.BaseResponse;

import java.util.List;

/**
 * 班级通知2
 */

public class ClassNoticeResponse extends BaseResponse {


    private List<ClassNoticeListObj> data;

    public List<ClassNoticeListObj> getData() {
        return data;
    }

    public void setData(List<ClassNoticeListObj> data) {
        this.data = data;
    }
}
