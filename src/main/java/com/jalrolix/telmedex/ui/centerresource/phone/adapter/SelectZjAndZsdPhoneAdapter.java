/*
 * Offers a choice between two modes held as plain strings, giving each row one of two fixed
 * labels, and highlights the row equal to selectPhaseObj. The caller writes selectPhaseObj, and
 * rows reflect it when they are rebound. Taps on layout_ll are reported as child clicks.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

public class SelectZjAndZsdPhoneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private List<String> data;
    public String selectPhaseObj;

    public SelectZjAndZsdPhoneAdapter(List<String> data) {
        super(R.layout.item_learning_select_phone, data);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String phaseObj) {
        // Only the exact string "1" gets the first label. Every other value, known or not, gets
        // the second.
        if (phaseObj.equals("1")) {
            baseViewHolder.setText(R.id.tv_content, "按章节" + " ");
        } else {
            baseViewHolder.setText(R.id.tv_content, "按知识点" + " ");
        }

        // A null or empty selection leaves all rows unselected. Otherwise the match is exact
        // string equality, so "1" selects only the row holding "1".
        if (!StringUtils.isEmpty(selectPhaseObj) && selectPhaseObj.equals(phaseObj)) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }

        baseViewHolder.addOnClickListener(R.id.layout_ll);
    }


}
