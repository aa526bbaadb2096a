/*
 * Draws topic filter options as text chips. The highlight comes from each item's own selected
 * flag, so callers change the selection by updating the flags in the list and refreshing the
 * adapter.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.adapter;

import android.graphics.Color;
import android.util.Log;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.MFCShaixuanObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 话题筛选适配器
 */
public class MFCSelectDialogAdapter extends BaseQuickAdapter<MFCShaixuanObj, BaseViewHolder> {


    /**
     * Starts at -1 and is changed only through setSelectPosition; convert reads it only to write
     * the log.
     */
    private int selectPosition = -1;

    public MFCSelectDialogAdapter(List<MFCShaixuanObj> data) {
        super(R.layout.ipad_publish_step3_item, data);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, MFCShaixuanObj obj) {

        Log.e("@@##", "+++++++selectPosition" + selectPosition);
        Log.e("@@##", "+++++++holder.getAdapterPosition()" + holder.getAdapterPosition());
        // Selected items get the blue background and blue text. All others get the gray background
        // and gray text, which also resets recycled rows.
        if (obj.isSelected()) {
            holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.bg_option_blue);
            holder.setTextColor(R.id.tv_text, Color.parseColor("#1c89fe"));
        } else {
            holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.bg_option_gray);
            holder.setTextColor(R.id.tv_text, Color.parseColor("#878787"));
        }

        holder.setText(R.id.tv_text, obj.getItemName());


    }
}
