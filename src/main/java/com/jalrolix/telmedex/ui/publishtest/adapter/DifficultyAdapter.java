/*
 * Adapter holding DifficultyBean items for a RecyclerView whose row layout id the caller supplies;
 * the layout id and the list are handed straight to BaseQuickAdapter.
 */
package com.jalrolix.telmedex.ui.publishtest.adapter;

import com.jalrolix.telmedex.api.model.entity.DifficultyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DifficultyAdapter extends BaseQuickAdapter<DifficultyBean, BaseViewHolder> {


    public DifficultyAdapter(int layoutResId, List<DifficultyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DifficultyBean questionTypeBean) {

    }
}
