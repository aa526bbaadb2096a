/*
 * Binds per-question answer statistics to numbered rows: question type, answer count, correct
 * ratio, and the counts for options A to D.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.adapter;

import android.util.Log;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.AnswerDetailObj;

import java.util.List;

/**
 * 答题详情
 */

public class MessageDetailAnswerAdapter extends BaseQuickAdapter<AnswerDetailObj, BaseViewHolder> {
    public MessageDetailAnswerAdapter(int layoutResId, List<AnswerDetailObj> data) {
        super(layoutResId, data);
    }

    /**
     * Starts at 1 and is raised once by every convert call, so it counts binds, not rows.
     */
    public int index = 1;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AnswerDetailObj acObj) {

        Log.e("@@##","+++++++++++id"+baseViewHolder.getItemId());
        // The order number is the adapter position plus one, so the first row shows "1" whatever
        // its data.
        baseViewHolder.setText(R.id.tv_order_num, (baseViewHolder.getAdapterPosition()+1)+"");
        index++;
        baseViewHolder.setText(R.id.tv_type, acObj.getQstTypeName());
        baseViewHolder.setText(R.id.tv_num, acObj.getAnswerNum());
        baseViewHolder.setText(R.id.tv_percent, acObj.getRightRatio());
        baseViewHolder.setText(R.id.tv_a, acObj.getaCount());
        baseViewHolder.setText(R.id.tv_b,acObj.getbCount());
        baseViewHolder.setText(R.id.tv_c,acObj.getcCount());
        baseViewHolder.setText(R.id.tv_d,acObj.getdCount());


    }
}
