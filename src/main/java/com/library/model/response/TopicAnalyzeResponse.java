/*
 * Response wrapping a single TopicAnalyzeDetail as its data. The field is null until it is set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.TopicAnalyzeDetail;

public class TopicAnalyzeResponse extends BaseResponse{

	private TopicAnalyzeDetail data;

	public TopicAnalyzeDetail getData() {
		return data;
	}

	public void setData(TopicAnalyzeDetail data) {
		this.data = data;
	}

	


}
