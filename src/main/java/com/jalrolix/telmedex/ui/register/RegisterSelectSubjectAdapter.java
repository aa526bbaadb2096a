/*
 * Draws each SubjectObj as a text cell in register_select_phase and highlights the row whose
 * subject id equals that of selectSubjectObj: blue text on the selected background, grey text on
 * the normal one.
 */
package com.jalrolix.telmedex.ui.register;

import android.graphics.Color;
import android.text.TextUtils;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SubjectObj;

import java.util.List;

/**
 * iPad 注册选择学科的列表，与学段列表（RegisterSelectPhaseAdapter）同样的行，选中的学科高亮
 */
public class RegisterSelectSubjectAdapter extends BaseQuickAdapter<SubjectObj, BaseViewHolder> {

    /**
     * Set from outside the adapter and read only in convert, so a change shows after the owner
     * calls a notify method; null highlights no row.
     */
    public SubjectObj selectSubjectObj;

    public RegisterSelectSubjectAdapter(List<SubjectObj> data) {
        super(R.layout.register_select_phase, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectObj item) {
        helper.setText(R.id.tv_text, item.getSubjectName());
        // Rows with an empty name get the text set but skip the colour and background styling.
        if (TextUtils.isEmpty(item.getSubjectName())) {
            return;
        }
        // Compared by subject id, not by reference, so an equal subject from another list instance
        // still counts as selected.
        if (selectSubjectObj != null && selectSubjectObj.getSubjectId().equals(item.getSubjectId())) {
            helper.setTextColor(R.id.tv_text, Color.parseColor("#1c89fe"));
            helper.setBackgroundRes(R.id.tv_text, R.drawable.bg_select_school_s);
        } else {
            helper.setTextColor(R.id.tv_text, Color.parseColor("#878787"));
            helper.setBackgroundRes(R.id.tv_text, R.drawable.bg_select_school_n);
        }
    }
}
