/*
 * Shows search history strings in tv_res_name and reports a tap on layout1 and a long press on
 * histroy_item_layout through the adapter's child listeners.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class PadSearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private ArrayList<String> data;
    public PadSearchHistoryAdapter(int id,ArrayList<String> data) {
        super(id, data);
        this.data=data;
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, String obj) {
        baseViewHolder.setText(R.id.tv_res_name,obj);
        baseViewHolder.addOnClickListener(R.id.layout1);
        baseViewHolder.addOnLongClickListener(R.id.histroy_item_layout);
    }

    /**
     * Replaces the list and redraws the rows from it.
     */
    public void setData(ArrayList<String> data) {
        this.data=data;
        // setNewData hands this same list object to the base adapter, so later edits to it appear
        // after a refresh.
        setNewData(data);
    }
}
