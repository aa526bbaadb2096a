/*
 * Lists PhaseObj names and marks the row whose phase id equals that of selectPhaseObj as selected.
 * Taps on the text go to the caller as child clicks.
 */
package com.jalrolix.telmedex.ui.resourcecenter.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.PhaseObj;

import java.util.List;

/**
 * 选择学段
 */

public class SelectPhaseAdapter extends BaseQuickAdapter<PhaseObj,BaseViewHolder> {

    private List<PhaseObj> data;
    /**
     * Written by the caller. Rows redraw only when rebound, so a refresh must follow a change.
     */
    public PhaseObj selectPhaseObj;

    public SelectPhaseAdapter(List<PhaseObj> data) {
        super(R.layout.item_learning_select, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PhaseObj phaseObj) {
        baseViewHolder.setText(R.id.tv_content, phaseObj.getPhaseName());
        if (selectPhaseObj!=null&&selectPhaseObj.getPhaseId().equals(phaseObj.getPhaseId())){
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        }else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }
        baseViewHolder.addOnClickListener(R.id.tv_content);
    }
}
