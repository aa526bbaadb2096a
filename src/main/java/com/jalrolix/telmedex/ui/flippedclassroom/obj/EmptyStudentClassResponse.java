/*
 * Response type that adds a list of EmptyStudentClassObj entries to the fields inherited from
 * BaseResponse.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import com.library.model.base.BaseResponse;

import java.util.ArrayList;

public class EmptyStudentClassResponse extends BaseResponse {
    /**
     * Null until set; callers should check for null before iterating.
     */
    private ArrayList<EmptyStudentClassObj> emptyStudentClass;

    public ArrayList<EmptyStudentClassObj> getEmptyStudentClass() {
        return emptyStudentClass;
    }

    public void setEmptyStudentClass(ArrayList<EmptyStudentClassObj> emptyStudentClass) {
        this.emptyStudentClass = emptyStudentClass;
    }
}
