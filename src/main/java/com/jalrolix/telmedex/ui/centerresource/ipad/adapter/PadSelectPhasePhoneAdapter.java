/*
 * Lists school phases as selectable labels and highlights the row whose phase id equals that of
 * selectPhaseObj; the tap target is the wrapping layout_ll rather than the label itself.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.PhaseObj;

import java.util.List;

public class PadSelectPhasePhoneAdapter  extends BaseQuickAdapter<PhaseObj, BaseViewHolder> {
    private List<PhaseObj> data;

    public PadSelectPhasePhoneAdapter(List<PhaseObj> data) {
        super(R.layout.item_learning_select_phone_pad, data);
    }

    public PhaseObj selectPhaseObj;
    @Override
    protected void convert(BaseViewHolder baseViewHolder, PhaseObj phaseObj) {
        baseViewHolder.setText(R.id.tv_content, phaseObj.getPhaseName());
        //每次回调都会调用此方法重置VIew状态
        if (selectPhaseObj!=null&& selectPhaseObj.getPhaseId().equals(phaseObj.getPhaseId())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
           }
        baseViewHolder.addOnClickListener(R.id.layout_ll);

    }
}
