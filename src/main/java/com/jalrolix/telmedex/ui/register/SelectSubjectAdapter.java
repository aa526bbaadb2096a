/*
 * Binds subject names into item_phase_select cells and marks as selected the cell whose subject id
 * equals the public selectSubjectObj. The owning dialog sets that field and listens for clicks on
 * the name view.
 */
package com.jalrolix.telmedex.ui.register;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SubjectObj;

import java.util.List;

public class SelectSubjectAdapter extends BaseQuickAdapter<SubjectObj, BaseViewHolder> {
    public SubjectObj selectSubjectObj;
    private List<SubjectObj> data;

    public SelectSubjectAdapter(List<SubjectObj> data) {
        super(R.layout.item_phase_select, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SubjectObj subjectObj) {
        baseViewHolder.setText(R.id.tv_content, subjectObj.getSubjectName());
        // Both branches set the flag, since a recycled holder would otherwise keep a stale
        // selection.
        if (selectSubjectObj != null && selectSubjectObj.getSubjectId().equals(subjectObj.getSubjectId())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }
        // Registers tv_content for item-child clicks, which is what the dialog's
        // OnItemChildClickListener reacts to.
        baseViewHolder.addOnClickListener(R.id.tv_content);
    }
}
