/*
 * Shows each YyflListBean by its apply name and highlights the row whose apply code equals that of
 * selectSubjectObj. The caller sets that public field, and the highlight follows it on the next
 * bind. Child clicks come from tv_content, not from the whole row.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.YyflListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectYyflPhoneAdapter extends BaseQuickAdapter<YyflListBean, BaseViewHolder> {


    public YyflListBean selectSubjectObj;

    public SelectYyflPhoneAdapter(List<YyflListBean> data) {
        super(R.layout.item_learning_select_phone, data);


    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, YyflListBean phaseObj) {

        baseViewHolder.setText(R.id.tv_content, phaseObj.getApplyName() + " ");
        // A null selectSubjectObj gives every row the unselected state, since the else branch
        // resets recycled views.
        if (selectSubjectObj != null && selectSubjectObj.getApplyCode().equals(phaseObj.getApplyCode())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }

        baseViewHolder.addOnClickListener(R.id.tv_content);
    }


}
