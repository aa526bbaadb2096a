/*
 * Shows plain strings, one per row, with the text in tv_res_name. Each row layout is registered
 * for both click and long-click child events, which lets the activity's long-press handler delete
 * history entries.
 */
package com.jalrolix.telmedex.ui.centerresource.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Refers to the same list the activity passed in, not a copy.
     */
    private ArrayList<String> data;

    public SearchHistoryAdapter(
            int layoutResId,
            ArrayList<String> data
    ) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final String aheduResourceObj) {

        baseViewHolder.setText(R.id.tv_res_name, aheduResourceObj);
        baseViewHolder.addOnClickListener(R.id.histroy_item_layout);
        baseViewHolder.addOnLongClickListener(R.id.histroy_item_layout);


    }


    /**
     * Replaces the held list and redraws the rows from it.
     */
    public void setData(ArrayList<String> data) {
        // The activity passes back the list this adapter already holds after removing from it in
        // place; calling setNewData with it still makes the rows redraw.
        this.data = data;
        setNewData(data);
    }


}
