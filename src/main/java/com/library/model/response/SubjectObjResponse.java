/*
 * Response whose data field is a list of SubjectObj. The list stays null until it is assigned
 * through setData.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.SubjectObj;

import java.util.List;

public class SubjectObjResponse extends BaseResponse {

	private List<SubjectObj> data;

	public List<SubjectObj> getData() {
		return data;
	}

	public void setData(List<SubjectObj> data) {
		this.data = data;
	}

	

}
