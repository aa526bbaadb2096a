/*
 * Lists PhaseObj entries in the fixed item_learning_select_phone layout, showing each phase name
 * with a trailing space. The row whose phase id matches selectPhaseObj is highlighted. Unlike the
 * grade and book adapters, it registers clicks on layout_ll rather than tv_content.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.PhaseObj;

import java.util.List;

public class SelectPhasePhoneAdapter extends BaseQuickAdapter<PhaseObj, BaseViewHolder> {
    private List<PhaseObj> data;
    /**
     * Null means no highlight. If it is set, its phase id must be non-null, because equals is
     * called on it when rows are bound.
     */
    public PhaseObj selectPhaseObj;

    public SelectPhasePhoneAdapter(List<PhaseObj> data) {
        super(R.layout.item_learning_select_phone, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PhaseObj phaseObj) {

        baseViewHolder.setText(R.id.tv_content, phaseObj.getPhaseName() + " ");
        if (selectPhaseObj != null && selectPhaseObj.getPhaseId().equals(phaseObj.getPhaseId())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }
        // The host's child click handler receives layout_ll as the view id for this adapter, not
        // tv_content as with the sibling selectors.
        baseViewHolder.addOnClickListener(R.id.layout_ll);
    }


}
