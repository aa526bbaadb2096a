/*
 * Carries AnswerDetailObj items as data on top of BaseResponse; the field is typed ArrayList, so
 * the setter accepts only that class.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.AnswerDetailObj;

import java.util.ArrayList;

public class DetailAnswerResponse extends BaseResponse {
    private ArrayList<AnswerDetailObj> data;

    public ArrayList<AnswerDetailObj> getData() {
        return data;
    }

    public void setData(ArrayList<AnswerDetailObj> data) {
        this.data = data;
    }
}
