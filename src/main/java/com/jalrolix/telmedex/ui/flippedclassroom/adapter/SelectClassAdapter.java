/*
 * Shows each MFlippedClassroomObj as a text chip with its book name, using the fixed
 * mfc_publish_step3_item layout. The chip's background and text colour come only from the item's
 * isSelected flag. selectPosition is stored by its setter and written to the log during binding.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.adapter;

import android.graphics.Color;
import android.util.Log;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.MFlippedClassroomObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectClassAdapter extends BaseQuickAdapter<MFlippedClassroomObj, BaseViewHolder> {


    private int selectPosition = -1;
    public SelectClassAdapter(List<MFlippedClassroomObj> data) {
        super(R.layout.mfc_publish_step3_item, data);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, MFlippedClassroomObj obj) {
        Log.e("@@##", "+++++++selectPosition"+selectPosition);
        Log.e("@@##", "+++++++holder.getAdapterPosition()"+holder.getAdapterPosition());
        // Selected rows get fbkc_xzbj with #1c89fe, and others get fbkc_wxzbj with #222222. Both
        // branches set both properties, so a recycled chip drops its previous item's look.
        if (obj.isSelected()){
            holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.fbkc_xzbj);
            holder.setTextColor(R.id.tv_text, Color.parseColor("#1c89fe"));
        }else {
            holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.fbkc_wxzbj);
            holder.setTextColor(R.id.tv_text, Color.parseColor("#222222"));

        }
        holder.setText(R.id.tv_text,obj.getBookname());
    }
}
