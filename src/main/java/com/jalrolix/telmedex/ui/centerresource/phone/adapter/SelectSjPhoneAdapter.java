/*
 * Shows each SjflObj in the shared selectable row layout with its phase name, and highlights the
 * row whose phase id equals that of selectPhaseObj. The caller assigns selectPhaseObj directly,
 * and the highlight only changes when rows are bound again. Taps on layout_ll are reported as
 * child clicks.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.SjflObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectSjPhoneAdapter extends BaseQuickAdapter<SjflObj, BaseViewHolder> {

    private List<SjflObj> data;
    public SjflObj selectPhaseObj;

    public SelectSjPhoneAdapter(List<SjflObj> data) {
        super(R.layout.item_learning_select_phone, data);


    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SjflObj phaseObj) {

        baseViewHolder.setText(R.id.tv_content, phaseObj.getPhaseName() + " ");
        // Rows are matched by phase id, not by reference, so a different object with the same id
        // still counts as selected.
        if (selectPhaseObj != null && selectPhaseObj.getPhaseId().equals(phaseObj.getPhaseId())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }

        baseViewHolder.addOnClickListener(R.id.layout_ll);
    }


}
