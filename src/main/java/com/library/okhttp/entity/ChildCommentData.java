/*
 * Pairs BaseObj with a data list of StudentComments; the only constructor sets that list.
 */
package com.library.okhttp.entity;

import com.library.okhttp.model.StudentComments;

import java.util.List;

public class ChildCommentData extends BaseObj {

    private List<StudentComments> data;

    public List<StudentComments> getData() {
        return data;
    }

    public void setData(List<StudentComments> data) {
        this.data = data;
    }

    public ChildCommentData(List<StudentComments> data) {
        this.data = data;
    }
}
