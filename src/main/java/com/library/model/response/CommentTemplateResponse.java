/*
 * Carries a list of CommentTemplateObj as the data payload on top of BaseResponse; the setter
 * keeps the caller's list reference.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.CommentTemplateObj;

import java.util.List;

public class CommentTemplateResponse extends BaseResponse {
	private List<CommentTemplateObj> data;

	public List<CommentTemplateObj> getData() {
		return data;
	}

	public void setData(List<CommentTemplateObj> data) {
		this.data = data;
	}
}
