/*
 * List of school notices; data holds the NewsObj entries and stays null until it is set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.NewsObj;
import java.util.List;

/**
 * 校务通知列表
 */
public class SchoolNewsResponse extends BaseResponse {
    private List<NewsObj> data;

    public List<NewsObj> getData() {
        return data;
    }

    public void setData(List<NewsObj> data) {
        this.data = data;
    }
}
