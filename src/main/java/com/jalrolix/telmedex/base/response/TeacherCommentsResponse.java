/*
 * Response type carrying a list of TeachCommentObj over BaseResponse. The list is null until
 * setData is called, because only the default constructor exists.
 */
package com.jalrolix.telmedex.base.response;

import com.jalrolix.telmedex.base.model.TeachCommentObj;
import com.library.model.base.BaseResponse;

import java.util.List;

/**
 * 教师点评列表
 */

public class TeacherCommentsResponse extends BaseResponse {

    private List<TeachCommentObj> data;

    public List<TeachCommentObj> getData() {
        return data;
    }

    public void setData(List<TeachCommentObj> data) {
        this.data = data;
    }
}
