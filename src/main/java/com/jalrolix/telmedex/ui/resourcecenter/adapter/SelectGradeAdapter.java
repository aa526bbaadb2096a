/*
 * Lists GradeObj names and marks the row whose grade id matches selectGradeObj as selected. Taps
 * on the text are sent to the caller as child clicks.
 */
package com.jalrolix.telmedex.ui.resourcecenter.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.GradeObj;

import java.util.List;

/**
 * 选择年级
 */

public class SelectGradeAdapter extends BaseQuickAdapter<GradeObj,BaseViewHolder> {

    private List<GradeObj> data;
    public GradeObj selectGradeObj;

    public SelectGradeAdapter(List<GradeObj> data) {
        super(R.layout.item_learning_select, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GradeObj gradeObj) {
        baseViewHolder.setText(R.id.tv_content, gradeObj.getGradeName());
        // The else clears the flag, because a recycled view would otherwise stay highlighted.
        // Matching compares grade ids, not object identity.
        if (selectGradeObj!=null&&selectGradeObj.getGradeId().equals(gradeObj.getGradeId())){
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        }else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }
        baseViewHolder.addOnClickListener(R.id.tv_content);
    }
}
