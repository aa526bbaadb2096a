/*
 * Response carrying a list of TeacherScheduleObj as data. getData returns null until a list has
 * been set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.TeacherScheduleObj;

import java.util.List;

public class TeacherScheduleResponse extends BaseResponse{

	private List<TeacherScheduleObj> data;

	public List<TeacherScheduleObj> getData() {
		return data;
	}

	public void setData(List<TeacherScheduleObj> data) {
		this.data = data;
	}

}
