/*
 * Pairs a count with a list of PreviewStudentObj; count is stored separately and is neither
 * derived from nor checked against the list size.
 */
package com.library.model.entity;

import java.util.List;

public class PreviewStudentSubmitObj {

    private int count;
    private List<PreviewStudentObj> memberList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<PreviewStudentObj> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<PreviewStudentObj> memberList) {
        this.memberList = memberList;
    }
}
