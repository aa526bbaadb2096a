/*
 * BaseResponse subclass whose data is a list of TopicObj question records; it is null until
 * setData assigns one.
 */
package com.jalrolix.telmedex.api.model.response;

import com.jalrolix.telmedex.api.model.entity.TopicObj;
import com.library.model.base.BaseResponse;

import java.util.List;

/**
 * 获取选题
 */

public class TestTopicResponse extends BaseResponse {
    private List<TopicObj> data;


    public List<TopicObj> getData() {
        return data;
    }

    public void setData(List<TopicObj> data) {
        this.data = data;
    }
}
