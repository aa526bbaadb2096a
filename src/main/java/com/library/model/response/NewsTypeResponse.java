/*
 * Response wrapper holding a list of NewsTypeObj items in a package-private field, set by the
 * constructor or setData and returned by getData.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.NewsTypeObj;

import java.util.List;

public class NewsTypeResponse extends BaseResponse {

    List<NewsTypeObj> data;

    public List<NewsTypeObj> getData() {
        return data;
    }

    public void setData(List<NewsTypeObj> data) {
        this.data = data;
    }

    public NewsTypeResponse(List<NewsTypeObj> data) {
        this.data = data;
    }
}
