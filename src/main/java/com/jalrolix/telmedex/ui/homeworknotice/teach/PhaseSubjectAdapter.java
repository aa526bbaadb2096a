/*
 * Renders phase-and-subject options, each labelled with the phase name, a middle dot and the
 * subject name. Each label is styled by whether its item is in the public selectList.
 */
package com.jalrolix.telmedex.ui.homeworknotice.teach;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrolix.telmedex.teacher.R;
import com.library.model.entity.PhaseSubjectObj;

import java.util.ArrayList;
import java.util.List;

/**
 * 学段·学科选项，selectList 中的一项显示为选中
 */
public class PhaseSubjectAdapter extends BaseQuickAdapter<PhaseSubjectObj, BaseViewHolder> {

    /**
     * Callers add and remove items here directly, and rows pick up a change only when they are
     * rebound, for example after notifyDataSetChanged.
     */
    public ArrayList<PhaseSubjectObj> selectList = new ArrayList<>();

    public PhaseSubjectAdapter(int layoutResId, @Nullable List<PhaseSubjectObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PhaseSubjectObj object) {
        // getSubjectObj() must be non-null, since its name is read without a check.
        baseViewHolder.setText(R.id.tv_subject_name, object.getPhaseName() + "·" + object.getSubjectObj().getSubjectName());
        // contains relies on PhaseSubjectObj.equals. Both branches set the text color and the
        // background, so a recycled row never keeps the previous item's style.
        if (selectList.contains(object)) {
            baseViewHolder.setTextColor(R.id.tv_subject_name, mContext.getResources().getColor(com.veldero.R.color.colorPrimary));
            baseViewHolder.setBackgroundRes(R.id.tv_subject_name, R.mipmap.bg_option_blue);
        } else {
            baseViewHolder.setTextColor(R.id.tv_subject_name, Color.parseColor("#878787"));
            baseViewHolder.setBackgroundRes(R.id.tv_subject_name, R.mipmap.bg_option_gray);
        }
    }
}
