/*
 * Turns each string into one of two labels ("1" gets the chapter label, anything else the
 * knowledge-point label) and highlights the row equal to selectPhaseObj. Clicks are registered on
 * the row's container layout, not on the text.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

public class PadSelectZjAndZsdPhoneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    //"1" = by chapter, anything else = by knowledge point
    public String selectPhaseObj;
    private List<String> data;

    public PadSelectZjAndZsdPhoneAdapter(List<String> data) {
        super(R.layout.item_learning_select_phone_pad, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String phaseObj) {

        // equals is called on phaseObj, so list entries must be non-null. Any value other than
        // "1", for example "2", falls to the second label.
        if (phaseObj.equals("1")) {
            baseViewHolder.setText(R.id.tv_content, "按章节 ");
        } else {
            baseViewHolder.setText(R.id.tv_content, "按知识点 ");
        }

        // An empty or null selectPhaseObj leaves every row unselected. Otherwise only rows whose
        // string is equal to it are highlighted.
        if (!StringUtils.isEmpty(selectPhaseObj) && selectPhaseObj.equals(phaseObj)) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }

        baseViewHolder.addOnClickListener(R.id.layout_ll);

    }
}
