/*
 * Pairs a count with a list of StudentObj members. The count is stored on its own and is never
 * derived from or checked against the list's size.
 */
package com.library.model.response;

import com.library.model.entity.StudentObj;

import java.util.List;

public class SubmitInfo {

	private int count;

	private List<StudentObj> memberList;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<StudentObj> getMemberList() {
		return memberList;
	}

	public void setMemberList(List<StudentObj> memberList) {
		this.memberList = memberList;
	}

}
