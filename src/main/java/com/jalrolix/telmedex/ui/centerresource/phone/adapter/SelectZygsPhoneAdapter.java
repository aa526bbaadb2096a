/*
 * Shows each ZygsBeanObj by resource name and highlights the row whose resource type id equals
 * that of selectPhaseObj. The caller assigns selectPhaseObj, and the highlight follows it once
 * rows are rebound. Taps on layout_ll are reported as child clicks.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.ZygsBeanObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectZygsPhoneAdapter extends BaseQuickAdapter<ZygsBeanObj, BaseViewHolder> {

    private List<ZygsBeanObj> data;
    public ZygsBeanObj selectPhaseObj;

    public SelectZygsPhoneAdapter(List<ZygsBeanObj> data) {
        super(R.layout.item_learning_select_phone, data);


    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ZygsBeanObj phaseObj) {

        baseViewHolder.setText(R.id.tv_content, phaseObj.getResourceName() + " ");
        // Rows are compared by resource type id. Two entries sharing one type id would both show
        // as selected.
        if (selectPhaseObj != null && selectPhaseObj.getResourceTypeId().equals(phaseObj.getResourceTypeId())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }

        baseViewHolder.addOnClickListener(R.id.layout_ll);
    }


}
