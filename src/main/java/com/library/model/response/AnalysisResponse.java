/*
 * Adds an AnalysisBean payload to BaseResponse; the bean holds the separate video, voice and
 * fzPaperJiexi lists.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;

public class AnalysisResponse extends BaseResponse {
    private AnalysisBean data;

    public AnalysisBean getData() {
        return data;
    }

    public void setData(AnalysisBean data) {
        this.data = data;
    }

}
