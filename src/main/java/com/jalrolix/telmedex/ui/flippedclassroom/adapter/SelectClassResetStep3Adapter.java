/*
 * Draws ClassesFenfaObj chips with the class name in the phone_publish_step3_item_new layout,
 * using the same rules as SelectClassIpadAdapter. Text colour comes from the item's isSelect flag,
 * and the background pair is chosen by the constructor's type string. selectPosition is stored by
 * its setter and logged, while styling reads only the item flag.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.adapter;

import android.graphics.Color;
import android.util.Log;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.ClassesFenfaObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectClassResetStep3Adapter extends BaseQuickAdapter<ClassesFenfaObj, BaseViewHolder> {


    private int selectPosition = -1;
    /**
     * "1" selects the cbsx_ndgxbj and cbsx_sx_zthbj backgrounds. Any other value, null included,
     * selects bg_option_blue and bg_option_gray, because the test is "1".equals(type).
     */
    private String type;
    public SelectClassResetStep3Adapter(List<ClassesFenfaObj> data, String type) {
        super(R.layout.phone_publish_step3_item_new, data);
        this.type=type;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassesFenfaObj obj) {
        Log.e("@@##", "+++++++selectPosition"+selectPosition);
        Log.e("@@##", "+++++++holder.getAdapterPosition()"+holder.getAdapterPosition());
        // Each branch sets both colour and background, so a recycled chip shows only the current
        // item's state. For example, a selected item with type "2" gets bg_option_blue and
        // #1c89fe.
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
