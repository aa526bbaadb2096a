/*
 * Shows each DictObj name in a selectable row and highlights the row whose code equals that of
 * selectDictObj. Taps on the text reach the caller as child clicks.
 */
package com.jalrolix.telmedex.ui.resourcecenter.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.DictObj;

import java.util.List;

/**
 * 选择教材辅助信息
 */

public class SelectDictAdapter extends BaseQuickAdapter<DictObj,BaseViewHolder> {

    private List<DictObj> data;
    /**
     * Set by the caller. A change shows only when rows are rebound, so a refresh must follow.
     */
    public DictObj selectDictObj;

    public SelectDictAdapter(List<DictObj> data) {
        super(R.layout.item_learning_select, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DictObj dictObj) {
        baseViewHolder.setText(R.id.tv_content, dictObj.getName());
        if (selectDictObj!=null&&selectDictObj.getCode().equals(dictObj.getCode())){
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
        }else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
        }
        baseViewHolder.addOnClickListener(R.id.tv_content);
    }
}
