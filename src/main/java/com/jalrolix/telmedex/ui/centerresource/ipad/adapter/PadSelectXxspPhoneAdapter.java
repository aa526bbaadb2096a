/*
 * Shows each item's study name as a text row and marks as selected the row whose study code
 * matches selectSubjectObj. Taps on the text are passed to the adapter as child clicks for the
 * owner to handle.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.XxspListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PadSelectXxspPhoneAdapter extends BaseQuickAdapter<XxspListBean, BaseViewHolder> {

    public XxspListBean selectSubjectObj;

    public PadSelectXxspPhoneAdapter(List<XxspListBean> data) {
        super(R.layout.item_learning_select_phone_pad, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, XxspListBean obj) {
        baseViewHolder.setText(R.id.tv_content, obj.getStudyName() + " ");

        // The match is by code, not by object identity, so the selected object's code must be
        // non-null. Both branches set the flag because row views are reused, and a stale selected
        // state would otherwise carry over to other rows.
        if (selectSubjectObj != null && selectSubjectObj.getStudyCode().equals(obj.getStudyCode())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }
        baseViewHolder.addOnClickListener(R.id.tv_content);
    }
}
