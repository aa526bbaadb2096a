/*
 * Same shape as SubmitInfo but with StudentPreviewObj members. count is an independent int that
 * defaults to 0 and is never computed from memberList.
 */
package com.library.model.response;

import com.library.model.entity.StudentPreviewObj;

import java.util.List;

public class SubmitInfoPreview {

	private int count;

	private List<StudentPreviewObj> memberList;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<StudentPreviewObj> getMemberList() {
		return memberList;
	}

	public void setMemberList(List<StudentPreviewObj> memberList) {
		this.memberList = memberList;
	}

	

}
