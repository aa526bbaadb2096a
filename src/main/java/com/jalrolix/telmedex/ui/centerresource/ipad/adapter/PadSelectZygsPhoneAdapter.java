/*
 * Lists resource types by name and highlights the one whose resource type id matches
 * selectPhaseObj. Taps on the whole row container are passed on as child clicks.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.ZygsBeanObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PadSelectZygsPhoneAdapter extends BaseQuickAdapter<ZygsBeanObj, BaseViewHolder> {

    private List<ZygsBeanObj> data;

    public ZygsBeanObj selectPhaseObj;

    public PadSelectZygsPhoneAdapter(List<ZygsBeanObj> data) {
        super(R.layout.item_learning_select_phone_pad, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ZygsBeanObj phaseObj) {
        baseViewHolder.setText(R.id.tv_content, phaseObj.getResourceName() + " ");

        // The selection is matched by resource type id rather than by reference. With no
        // selection, every row is cleared. A selected object whose id is null would throw here.
        if (selectPhaseObj != null && selectPhaseObj.getResourceTypeId().equals(phaseObj.getResourceTypeId())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }

        baseViewHolder.addOnClickListener(R.id.layout_ll);

    }
}
