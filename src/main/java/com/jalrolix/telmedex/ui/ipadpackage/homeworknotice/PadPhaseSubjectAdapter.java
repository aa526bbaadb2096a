/*
 * Renders each phase and subject pair as a "phase·subject" label. Labels whose object is in
 * selectList get the primary color and a blue background, and all others are gray. Callers change
 * selectList directly, then must refresh the adapter for the new highlight to show.
 */
package com.jalrolix.telmedex.ui.ipadpackage.homeworknotice;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.PhaseSubjectObj;

import java.util.ArrayList;
import java.util.List;

public class PadPhaseSubjectAdapter extends BaseQuickAdapter<PhaseSubjectObj, BaseViewHolder> {

    /**
     * Membership is tested with contains, so it depends on PhaseSubjectObj's equals.
     */
    ArrayList<PhaseSubjectObj> selectList = new ArrayList<>();

    public PadPhaseSubjectAdapter(int layoutResId, @Nullable List<PhaseSubjectObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PhaseSubjectObj object) {
        // getSubjectObj must not return null here, or binding the row fails.
        baseViewHolder.setText(R.id.tv_subject_name, object.getPhaseName() + "·" + object.getSubjectObj().getSubjectName());
        if (selectList.contains(object)) {
            baseViewHolder.setTextColor(R.id.tv_subject_name, baseViewHolder.getConvertView().getContext().getResources().getColor(com.veldero.R.color.colorPrimary));
            baseViewHolder.setBackgroundRes(R.id.tv_subject_name, R.mipmap.bg_option_blue);
        } else {
            baseViewHolder.setTextColor(R.id.tv_subject_name, Color.parseColor("#878787"));
            baseViewHolder.setBackgroundRes(R.id.tv_subject_name, R.mipmap.bg_option_gray);
        }
    }
}
