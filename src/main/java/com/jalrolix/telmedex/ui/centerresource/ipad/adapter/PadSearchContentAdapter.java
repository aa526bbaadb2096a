/*
 * Renders one row per search string without setting any text, only registering a tap on layout1
 * and a long press on histroy_item_layout. Both reach the owner through the adapter's child click
 * and child long-click listeners.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class PadSearchContentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private ArrayList<String> data;
    public PadSearchContentAdapter(int id,ArrayList<String> data) {
        super(id, data);
        this.data=data;
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, String obj) {
        baseViewHolder.addOnClickListener(R.id.layout1);
        baseViewHolder.addOnLongClickListener(R.id.histroy_item_layout);
    }
    public void setData(ArrayList<String> data) {
        this.data=data;
        notifyDataSetChanged();
    }
}
