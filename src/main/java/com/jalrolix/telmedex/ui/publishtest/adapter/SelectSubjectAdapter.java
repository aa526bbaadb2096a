/*
 * Lists subjects by name and marks as selected the row whose id equals that of the public
 * selectSubjectObj, which the owner sets. Taps on tv_content reach the adapter's child-click
 * listener.
 */
package com.jalrolix.telmedex.ui.publishtest.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SubjectObj;

import java.util.List;

public class SelectSubjectAdapter extends BaseQuickAdapter<SubjectObj, BaseViewHolder> {

    private List<SubjectObj> data;
    public SubjectObj selectSubjectObj;

    public SelectSubjectAdapter(List<SubjectObj> data) {
        super(R.layout.item_dialog_selection_paper_test, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SubjectObj obj) {
        baseViewHolder.setText(R.id.tv_content, obj.getSubjectName());
        // Rows are matched by id rather than by object identity, so a SubjectObj taken from
        // another list still marks the right row.
        if (selectSubjectObj != null && selectSubjectObj.getSubjectId().equals(obj.getSubjectId())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }
        baseViewHolder.addOnClickListener(R.id.tv_content);
    }
}
