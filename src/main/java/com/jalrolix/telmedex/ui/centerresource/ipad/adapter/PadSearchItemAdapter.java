/*
 * Shows each string in tv_content of the search history item layout.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SubjectObj;

import java.util.List;

public class PadSearchItemAdapter  extends BaseQuickAdapter<String, BaseViewHolder> {
    private List<String> data;

    public PadSearchItemAdapter(List<String> data) {
        super(R.layout.search_history_item, data);
    }

    public SubjectObj selectSubjectObj;
    @Override
    protected void convert(BaseViewHolder baseViewHolder, String obj) {
        // Concatenating with an empty string turns a null entry into the text "null" instead of
        // throwing.
        baseViewHolder.setText(R.id.tv_content, ""+obj);
    }
}
