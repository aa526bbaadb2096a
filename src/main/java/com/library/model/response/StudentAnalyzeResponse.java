/*
 * Response whose payload is a single StudentAnalyzeDetail object, not a list. getData returns null
 * when no detail has been set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.StudentAnalyzeDetail;

/*查询学生分析数据*/
public class StudentAnalyzeResponse extends BaseResponse{

	private StudentAnalyzeDetail data;

	public StudentAnalyzeDetail getData() {
		return data;
	}

	public void setData(StudentAnalyzeDetail data) {
		this.data = data;
	}

	
	
			
	
}
