/*
 * Lists ResKindObj names and highlights the row whose id matches selectResKindObj. Text taps reach
 * the caller as child clicks.
 */
package com.jalrolix.telmedex.ui.resourcecenter.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ResKindObj;

import java.util.List;

/**
 * 选择资料分类
 */

public class SelectResKindAdapter extends BaseQuickAdapter<ResKindObj,BaseViewHolder> {
    public ResKindObj selectResKindObj;

    public SelectResKindAdapter(List<ResKindObj> data) {
        super(R.layout.item_learning_select, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ResKindObj resKindObj) {
        baseViewHolder.setText(R.id.tv_content, resKindObj.getName());
        // With no selection, every row is cleared. The else matters because row views are reused.
        if (selectResKindObj!=null&&selectResKindObj.getId().equals(resKindObj.getId())){
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        }else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }
        baseViewHolder.addOnClickListener(R.id.tv_content);
    }
}
