/*
 * Shows each lesson period's name in a row of a study-progress list.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dovar.dtoast.R;
import com.library.model.entity.FlippedDetailObj;

import java.util.List;

/**
 * 课程进度-学习情况
 */

public class FragmentStudyAdapter extends BaseQuickAdapter<FlippedDetailObj.PeriodsBean, BaseViewHolder> {
    public FragmentStudyAdapter(int layoutResId, List<FlippedDetailObj.PeriodsBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, FlippedDetailObj.PeriodsBean acObj) {

        // Only the period name is bound; no other view in the row is set here.
        baseViewHolder.setText(R.id.tv_content, acObj.getPeriodName());
    }
}
