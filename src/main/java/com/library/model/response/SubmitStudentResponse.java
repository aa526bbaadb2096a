/*
 * Response whose payload is typed as ArrayList of PublishStudentObj rather than List, so setData
 * accepts only that concrete class.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.PublishStudentObj;

import java.util.ArrayList;

/*作业发布检查池 -------学生数据*/
public class SubmitStudentResponse extends BaseResponse {

	private ArrayList<PublishStudentObj> data;

	public ArrayList<PublishStudentObj> getData() {
		return data;
	}

	public void setData(ArrayList<PublishStudentObj> data) {
		this.data = data;
	}

}
