/*
 * Lists school phases by name and marks as selected the row whose id equals that of the public
 * selectPhaseObj, which the owner sets. Taps on tv_content reach the adapter's child-click
 * listener.
 */
package com.jalrolix.telmedex.ui.publishtest.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.PhaseObj;

import java.util.List;

public class SelectPhaseAdapter extends BaseQuickAdapter<PhaseObj, BaseViewHolder> {

    private List<PhaseObj> data;
    public PhaseObj selectPhaseObj;

    public SelectPhaseAdapter(List<PhaseObj> data) {
        super(R.layout.item_dialog_selection_paper_test, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PhaseObj obj) {
        baseViewHolder.setText(R.id.tv_content, obj.getPhaseName());
        // Rows are matched by id rather than by object identity, so a PhaseObj from another list
        // still marks the right row.
        if (selectPhaseObj != null && selectPhaseObj.getPhaseId().equals(obj.getPhaseId())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }
        baseViewHolder.addOnClickListener(R.id.tv_content);
    }
}
