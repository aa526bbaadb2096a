/*
 * Holds one ClassTeacherContactItem as data on top of BaseResponse.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ClassTeacherContactItem;

public class ClassTeacherContactResponse extends BaseResponse {
    ClassTeacherContactItem data;

    public ClassTeacherContactItem getData() {
        return data;
    }

    public void setData(ClassTeacherContactItem data) {
        this.data = data;
    }

    /**
     * The only constructor, so the implicit no-argument one does not exist; the item passed in,
     * null included, is stored directly.
     */
    public ClassTeacherContactResponse(ClassTeacherContactItem data) {
        this.data = data;
    }


}
