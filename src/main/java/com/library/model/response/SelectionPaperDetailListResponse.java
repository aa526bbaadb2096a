/*
 * Response whose data field is a list of SelectionPaperDetailObj, reached only through getData and
 * setData. The list is null until it is set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.SelectionPaperDetailObj;

import java.util.List;

public class SelectionPaperDetailListResponse extends BaseResponse {

	
	
	private List<SelectionPaperDetailObj> data;

	public List<SelectionPaperDetailObj> getData() {
		return data;
	}

	public void setData(List<SelectionPaperDetailObj> data) {
		this.data = data;
	}

	

}
