/*
 * Response holding a list of GradeDetailObj. Its only constructor takes that list, so no
 * no-argument constructor exists and every instance must be built with one.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.GradeDetailObj;

import java.util.List;

public class StudentGradeTeachResponse extends BaseResponse {

	List<GradeDetailObj> data;

	public List<GradeDetailObj> getData() {
		return data;
	}

	public void setData(List<GradeDetailObj> data) {
		this.data = data;
	}

	public StudentGradeTeachResponse(List<GradeDetailObj> data) {
		this.data = data;
	}

}
