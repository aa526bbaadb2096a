/*
 * Response carrying a list of SelectionPaperObj in its data field. The list stays null until
 * setData assigns one.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.SelectionPaperObj;

import java.util.List;

public class SelectionPaperListResponse extends BaseResponse {



	private List<SelectionPaperObj> data;

	public List<SelectionPaperObj> getData() {
		return data;
	}

	public void setData(List<SelectionPaperObj> data) {
		this.data = data;
	}

}
