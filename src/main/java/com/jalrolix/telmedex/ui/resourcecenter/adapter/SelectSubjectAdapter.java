/*
 * Lists SubjectObj names and marks the row whose subject id equals that of selectSubjectObj as
 * selected. Taps on the text are passed to the caller as child clicks.
 */
package com.jalrolix.telmedex.ui.resourcecenter.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SubjectObj;

import java.util.List;

/**
 * 选择学科
 */

public class SelectSubjectAdapter extends BaseQuickAdapter<SubjectObj,BaseViewHolder> {

    private List<SubjectObj> data;
    /**
     * Assigned by the caller. A change takes effect only after the rows are rebound.
     */
    public SubjectObj selectSubjectObj;

    public SelectSubjectAdapter(List<SubjectObj> data) {
        super(R.layout.item_learning_select, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SubjectObj subjectObj) {
        baseViewHolder.setText(R.id.tv_content, subjectObj.getSubjectName());
        if (selectSubjectObj!=null&&selectSubjectObj.getSubjectId().equals(subjectObj.getSubjectId())){
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        }else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }
        baseViewHolder.addOnClickListener(R.id.tv_content);
    }
}
