/*
 * Carries a list of ClassObj as the data payload on top of BaseResponse; it is null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ClassObj;

import java.util.List;

public class ClassObjResponse extends BaseResponse {
	private List<ClassObj> data;

	public List<ClassObj> getData() {
		return data;
	}

	public void setData(List<ClassObj> data) {
		this.data = data;
	}
}
