/*
 * Tablet subject list: the row whose id matches the public selectSubjectObj gets the
 * bg_option_blue background and the accent text colour, and every other row gets the gray styling.
 * Taps on tv_text go to the adapter's child-click listener.
 */
package com.jalrolix.telmedex.ui.publishtest.adapter;

import android.graphics.Color;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SubjectObj;

import java.util.List;

public class SelectSubjectPadAdapter extends BaseQuickAdapter<SubjectObj, BaseViewHolder> {

    private List<SubjectObj> data;
    public SubjectObj selectSubjectObj;

    public SelectSubjectPadAdapter(List<SubjectObj> data) {
        super(R.layout.ipad_publish_step3_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SubjectObj obj) {
        baseViewHolder.setText(R.id.tv_text, obj.getSubjectName());
        // Matching by id lets a subject object taken from another list still mark the right row.
        if (selectSubjectObj != null && selectSubjectObj.getSubjectId().equals(obj.getSubjectId())) {
            baseViewHolder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.bg_option_blue);
            baseViewHolder.setTextColor(R.id.tv_text, Color.parseColor("#1c89fe"));
        } else {
            // The unselected style is reapplied because recycled rows keep their last styling.
            baseViewHolder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.bg_option_gray);
            baseViewHolder.setTextColor(R.id.tv_text, Color.parseColor("#878787"));
        }
        baseViewHolder.addOnClickListener(R.id.tv_text);
    }
}
