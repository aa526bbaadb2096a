/*
 * Shows each item's name as a text row and highlights the row whose code matches selectSubjectObj.
 * Taps on the text go to the adapter's child-click listener.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.ZyflListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PadSelectZyflPhoneAdapter extends BaseQuickAdapter<ZyflListBean, BaseViewHolder> {

    public ZyflListBean selectSubjectObj;

    public PadSelectZyflPhoneAdapter(List<ZyflListBean> data) {
        super(R.layout.item_learning_select_phone_pad, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ZyflListBean obj) {
        baseViewHolder.setText(R.id.tv_content, obj.getName() + " ");

        // selectSubjectObj.getCode() must be non-null when a selection is set. The else branch
        // clears the flag on reused views.
        if (selectSubjectObj != null && selectSubjectObj.getCode().equals(obj.getCode())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }
        baseViewHolder.addOnClickListener(R.id.tv_content);
    }
}
