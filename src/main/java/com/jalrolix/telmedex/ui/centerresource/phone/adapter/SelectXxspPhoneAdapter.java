/*
 * Shows each XxspListBean by its study name and highlights the row whose study code equals that of
 * the caller-assigned selectSubjectObj. Selection is decided again on every bind, so a new
 * selection shows only after the rows are rebound. Taps on tv_content are reported as child
 * clicks.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.XxspListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectXxspPhoneAdapter extends BaseQuickAdapter<XxspListBean, BaseViewHolder> {


    public XxspListBean selectSubjectObj;

    public SelectXxspPhoneAdapter(List<XxspListBean> data) {
        super(R.layout.item_learning_select_phone, data);


    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, XxspListBean phaseObj) {

        baseViewHolder.setText(R.id.tv_content, phaseObj.getStudyName() + " ");
        // Codes are compared with equals, so a different bean carrying the same study code is
        // still shown as selected.
        if (selectSubjectObj != null && selectSubjectObj.getStudyCode().equals(phaseObj.getStudyCode())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }

        baseViewHolder.addOnClickListener(R.id.tv_content);
    }


}
