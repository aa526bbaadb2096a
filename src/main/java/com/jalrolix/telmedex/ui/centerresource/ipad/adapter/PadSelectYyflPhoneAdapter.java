/*
 * Shows each item's apply name as a text row and marks as selected the row whose apply code
 * matches selectSubjectObj. Changing that field only affects rows that are bound again afterwards.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.phone.bean.YyflListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PadSelectYyflPhoneAdapter extends BaseQuickAdapter<YyflListBean, BaseViewHolder> {

    public YyflListBean selectSubjectObj;

    public PadSelectYyflPhoneAdapter(List<YyflListBean> data) {
        super(R.layout.item_learning_select_phone, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, YyflListBean obj) {
        baseViewHolder.setText(R.id.tv_content, obj.getApplyName() + " ");

        // Comparing codes lets selectSubjectObj be a different instance from the list item.
        // Calling getApplyCode on it first means its code must be non-null, while a null code on a
        // row simply fails the match.
        if (selectSubjectObj != null && selectSubjectObj.getApplyCode().equals(obj.getApplyCode())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }
        baseViewHolder.addOnClickListener(R.id.tv_content);
    }
}
