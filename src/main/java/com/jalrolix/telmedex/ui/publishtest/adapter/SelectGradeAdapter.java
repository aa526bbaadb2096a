/*
 * Lists grades by name and marks as selected the row whose id equals that of the public
 * selectGradeObj, which the owner sets. Taps on tv_content reach the adapter's child-click
 * listener.
 */
package com.jalrolix.telmedex.ui.publishtest.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.GradeObj;

import java.util.List;

public class SelectGradeAdapter extends BaseQuickAdapter<GradeObj, BaseViewHolder> {

    private List<GradeObj> data;
    public GradeObj selectGradeObj;

    public SelectGradeAdapter(List<GradeObj> data) {
        super(R.layout.item_dialog_selection_paper_test, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GradeObj obj) {
        baseViewHolder.setText(R.id.tv_content, obj.getGradeName());
        // Rows are matched by id rather than by object identity, so a GradeObj taken from another
        // list still marks the right row.
        if (selectGradeObj != null && selectGradeObj.getGradeId().equals(obj.getGradeId())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }
        baseViewHolder.addOnClickListener(R.id.tv_content);
    }
}
