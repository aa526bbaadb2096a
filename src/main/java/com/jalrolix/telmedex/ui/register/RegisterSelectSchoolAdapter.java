/*
 * Reuses SelectSchoolAdapter's school rows unchanged under a separate type; the constructor only
 * passes the list through.
 */
package com.jalrolix.telmedex.ui.register;

import com.library.model.entity.SchoolObj;

import java.util.List;

/**
 * iPad 注册选择学校的列表，与 SelectSchoolAdapter 同一列表
 */
public class RegisterSelectSchoolAdapter extends SelectSchoolAdapter {

    public RegisterSelectSchoolAdapter(List<SchoolObj> data) {
        super(data);
    }
}
