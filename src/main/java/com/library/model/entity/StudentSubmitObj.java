package com.library.model.entity;

import java.util.List;

/**
 * count is stored apart from memberList and is never checked against its size. memberList stays
 * null until set.
 */
public class StudentSubmitObj {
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
