/*
 * Renders each subject as a name cell, colored as selected or unselected according to subjectIds.
 * Callers change subjectIds directly and must refresh the adapter to redraw the cells.
 */
package com.jalrolix.telmedex.ui.ipadpackage.studentcomment;

import android.graphics.Color;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SubjectObj;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:  科目item
 */

public class PadSubjectItemAdapter extends BaseQuickAdapter<SubjectObj, BaseViewHolder> {

    /**
     * This list holds the ids of the selected subjects as strings. It starts empty, so every
     * subject is drawn as unselected until ids are added.
     */
    public ArrayList<String> subjectIds = new ArrayList<>();

    public PadSubjectItemAdapter(int layoutResId, List<SubjectObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SubjectObj subjectObj) {
        baseViewHolder.setText(R.id.tv_subject_name, subjectObj.getSubjectName());

        // The subject id is converted with String.valueOf before the lookup, so ids added to
        // subjectIds must use that same string form. Selected cells use the primary color and the
        // blue background. Unselected cells use gray text and the gray background.
        if (subjectIds.contains(String.valueOf(subjectObj.getSubjectId()))) {
            baseViewHolder.setTextColor(R.id.tv_subject_name, baseViewHolder.getConvertView().getContext().getResources().getColor(com.veldero.R.color.colorPrimary));
            baseViewHolder.setBackgroundRes(R.id.tv_subject_name, R.mipmap.bg_option_blue);
        } else {
            baseViewHolder.setTextColor(R.id.tv_subject_name, Color.parseColor("#878787"));
            baseViewHolder.setBackgroundRes(R.id.tv_subject_name, R.mipmap.bg_option_gray);
        }
    }

}
