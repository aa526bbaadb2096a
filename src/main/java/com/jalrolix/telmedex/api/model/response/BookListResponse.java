/*
 * Response that adds a list of BookBean entries in data to the BaseResponse fields; data stays
 * null, not empty, when never set.
 */
package com.jalrolix.telmedex.api.model.response;

import com.jalrolix.telmedex.api.model.entity.BookBean;
import com.library.model.base.BaseResponse;

import java.util.List;

/**
 * 教材列表
 */
public class BookListResponse extends BaseResponse {

    private List<BookBean> data;

    public List<BookBean> getData() {
        return data;
    }

    public void setData(List<BookBean> data) {
        this.data = data;
    }
}
