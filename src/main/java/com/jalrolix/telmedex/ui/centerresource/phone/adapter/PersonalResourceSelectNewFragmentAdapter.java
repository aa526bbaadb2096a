/*
 * Shows a list of plain strings in the fixed select_dialog_item layout and marks the row equal to
 * selectStr as selected. Clicks on second_txt are passed to the host's child click listener.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.adapter;

import android.support.annotation.Nullable;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PersonalResourceSelectNewFragmentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Holds the selected item. The host must set it and then refresh the list for the highlight to
     * move. It must stay non-null, because convert calls equals on it; a null item is never
     * selected.
     */
    public String selectStr = "";

    public PersonalResourceSelectNewFragmentAdapter(@Nullable List<String> data) {
        super(R.layout.select_dialog_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.second_txt, item);
        if (selectStr.equals(item)) {
            helper.getView(R.id.second_txt).setSelected(true);
        } else {
            helper.getView(R.id.second_txt).setSelected(false);
        }
        helper.addOnClickListener(R.id.second_txt);
    }

}
