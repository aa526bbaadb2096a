/*
 * Shows each TextbookAttribute name as plain text in a school select row, with no selection state
 * or click target of its own.
 */
package com.jalrolix.telmedex.ui.resourcecenter.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.TextbookAttribute;

import java.util.List;

/**
 * 选择教材属性
 */

public class SelectTextbookAttributeAdapter extends BaseQuickAdapter<TextbookAttribute,BaseViewHolder> {

    public SelectTextbookAttributeAdapter(List<TextbookAttribute> data) {
        super(R.layout.item_school_select, data);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TextbookAttribute bookBean) {
        // Only the attribute name is bound.
        baseViewHolder.setText(R.id.tv_content,bookBean.getAttributeName());
    }
}
