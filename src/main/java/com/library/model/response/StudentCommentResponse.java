/*
 * Response that keeps its comments in a field named studentComments rather than data. The field is
 * typed as ArrayList of StudentCommentObj and is null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;

import java.util.ArrayList;

public class StudentCommentResponse extends BaseResponse {

	private ArrayList<StudentCommentObj> studentComments;

	public ArrayList<StudentCommentObj> getStudentComments() {
		return studentComments;
	}

	public void setStudentComments(ArrayList<StudentCommentObj> studentComments) {
		this.studentComments = studentComments;
	}

}
