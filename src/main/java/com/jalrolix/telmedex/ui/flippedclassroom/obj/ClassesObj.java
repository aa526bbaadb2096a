/*
 * Extends BaseResponse with a mutable list of library ClassObj entries, which stays null until
 * set.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ClassObj;

import java.util.List;

/**
 * describe :登录返回 data 中的班级列表
 */
public class ClassesObj extends BaseResponse {
    private List<ClassObj> classes;

    public List<ClassObj> getClasses() {
        return classes;
    }

    public void setClasses(List<ClassObj> classes) {
        this.classes = classes;
    }
}
