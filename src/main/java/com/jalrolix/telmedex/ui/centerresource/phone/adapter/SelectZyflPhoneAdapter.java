/*
 * Shows each ZyflListBean by its name and highlights the row whose code equals that of
 * selectSubjectObj. The selection lives in that public field set by the caller and is checked
 * again on each bind. Taps on tv_content are reported as child clicks.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.ZyflListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectZyflPhoneAdapter extends BaseQuickAdapter<ZyflListBean, BaseViewHolder> {


    public ZyflListBean selectSubjectObj;

    public SelectZyflPhoneAdapter(List<ZyflListBean> data) {
        super(R.layout.item_learning_select_phone, data);


    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ZyflListBean phaseObj) {

        baseViewHolder.setText(R.id.tv_content, phaseObj.getName() + " ");
        // The match is by code via equals, so a separate bean with the same code still counts as
        // selected.
        if (selectSubjectObj != null && selectSubjectObj.getCode().equals(phaseObj.getCode())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }

        baseViewHolder.addOnClickListener(R.id.tv_content);
    }


}
