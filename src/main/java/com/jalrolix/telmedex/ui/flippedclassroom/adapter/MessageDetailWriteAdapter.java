/*
 * Binds each student's written note to a numbered row with the student name, the note text and its
 * submit time.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.WriteDetailObj;

import java.util.List;

/**
 * 字数详情
 */

public class MessageDetailWriteAdapter extends BaseQuickAdapter<WriteDetailObj, BaseViewHolder> {
    public MessageDetailWriteAdapter(int layoutResId, List<WriteDetailObj> data) {
        super(layoutResId, data);
    }

    /**
     * Starts at 1 and rises once per convert call.
     */
    public int index = 1;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WriteDetailObj acObj) {

        // The row number comes from the adapter position plus one, not from index.
        baseViewHolder.setText(R.id.tv_order_num, (baseViewHolder.getAdapterPosition()+1)+"");
        index++;
        baseViewHolder.setText(R.id.tv_name, acObj.getTrueName());
        baseViewHolder.setText(R.id.tv_write_content, acObj.getStudyNote());
        baseViewHolder.setText(R.id.tv_data, acObj.getStudyNoteSubmitTime());

    }
}
