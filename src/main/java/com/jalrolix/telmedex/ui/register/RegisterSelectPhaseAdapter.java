/*
 * Renders each phase as a text cell that shows the selected style when its id equals
 * selectPhaseObj's id, and the unselected style otherwise. The activity sets selectPhaseObj and
 * calls notifyDataSetChanged to restyle all rows. A phase with an empty name still gets its text
 * set, but no color or background, so that row keeps whatever style its recycled view last had.
 */
package com.jalrolix.telmedex.ui.register;

import android.graphics.Color;
import android.text.TextUtils;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.PhaseObj;

import java.util.List;

public class RegisterSelectPhaseAdapter extends BaseQuickAdapter<PhaseObj,BaseViewHolder> {

    /**
     * Set by the activity on a phase click; null means no row is highlighted. Rows are matched by
     * phase id, not by object identity.
     */
    public PhaseObj selectPhaseObj;
    private List<PhaseObj> data;

    public RegisterSelectPhaseAdapter(List<PhaseObj> data) {
        super(R.layout.register_select_phase, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhaseObj item) {
        helper.setText(R.id.tv_text, item.getPhaseName());
        if (!TextUtils.isEmpty(item.getPhaseName())) {
            helper.setText(R.id.tv_text, item.getPhaseName());
            helper.setTextColor(R.id.tv_text, Color.parseColor("#878787"));
            helper.setBackgroundRes(R.id.tv_text,R.drawable.bg_select_school_n);
        }

        // The selected phase's id must be non-null, because equals is called on it. An item's id
        // may be null and then simply fails to match.
        if (selectPhaseObj != null && selectPhaseObj.getPhaseId().equals(item.getPhaseId())) {
            if (!TextUtils.isEmpty(item.getPhaseName())) {
                helper.setText(R.id.tv_text, item.getPhaseName());
                helper.setTextColor(R.id.tv_text, Color.parseColor("#1c89fe"));
                helper.setBackgroundRes(R.id.tv_text,R.drawable.bg_select_school_s);
            }
        } else {
            if (!TextUtils.isEmpty(item.getPhaseName())) {
                helper.setText(R.id.tv_text, item.getPhaseName());
                helper.setTextColor(R.id.tv_text, Color.parseColor("#878787"));
                helper.setBackgroundRes(R.id.tv_text,R.drawable.bg_select_school_n);
            }
        }
    }
}
