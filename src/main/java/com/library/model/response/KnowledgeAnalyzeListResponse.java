/*
 * Response wrapper holding a list of KnowledgeAnalyzeObj items as data, with only the implicit
 * no-argument constructor, so data is null until setData.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.KnowledgeAnalyzeObj;

import java.util.List;

public class KnowledgeAnalyzeListResponse extends BaseResponse {

    private List<KnowledgeAnalyzeObj> data;

    public List<KnowledgeAnalyzeObj> getData() {
        return data;
    }

    public void setData(List<KnowledgeAnalyzeObj> data) {
        this.data = data;
    }
}
