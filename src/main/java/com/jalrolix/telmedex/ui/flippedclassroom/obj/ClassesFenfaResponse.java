/*
 * Response type that adds a list of ClassesFenfaObj entries to the fields inherited from
 * BaseResponse.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import com.library.model.base.BaseResponse;

import java.util.ArrayList;

public class ClassesFenfaResponse  extends BaseResponse {
    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    private ArrayList<ClassesFenfaObj> classList;

    public ArrayList<ClassesFenfaObj> getClassList() {
        return classList;
    }

    public void setClassList(ArrayList<ClassesFenfaObj> classList) {
        this.classList = classList;
    }
}
