/*
 * Shows each ClassesFenfaObj as a chip with its class name, in the ipad_publish_step3_item layout.
 * Text colour follows the item's isSelect flag, and the background pair is chosen by the type
 * string given to the constructor. selectPosition is stored and logged, but styling reads only the
 * item flag.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.adapter;

import android.graphics.Color;
import android.util.Log;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.ClassesFenfaObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectClassIpadAdapter extends BaseQuickAdapter<ClassesFenfaObj, BaseViewHolder> {


    private int selectPosition = -1;
    /**
     * Fixed at construction. "1" picks the cbsx_ndgxbj and cbsx_sx_zthbj backgrounds, and any
     * other value, null included, picks bg_option_blue and bg_option_gray.
     */
    private String type;
    public SelectClassIpadAdapter(List<ClassesFenfaObj> data,String type) {
        super(R.layout.ipad_publish_step3_item, data);
        this.type=type;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassesFenfaObj obj) {
        Log.e("@@##", "+++++++selectPosition"+selectPosition);
        Log.e("@@##", "+++++++holder.getAdapterPosition()"+holder.getAdapterPosition());
        // Text is #1c89fe when selected and #878787 otherwise, whatever the type. For example,
        // type "1" with an unselected item gives cbsx_sx_zthbj with #878787 text.
        if (obj.isSelect()){
            holder.setTextColor(R.id.tv_text, Color.parseColor("#1c89fe"));
            if("1".equals(type)){
                holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.cbsx_ndgxbj);
            }else {
                holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.bg_option_blue);
            }

        }else {
            holder.setTextColor(R.id.tv_text, Color.parseColor("#878787"));
            if("1".equals(type)){
                holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.cbsx_sx_zthbj);
            }else {
                holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.bg_option_gray);
            }

        }
        holder.setText(R.id.tv_text,obj.getClassName());
    }
}
