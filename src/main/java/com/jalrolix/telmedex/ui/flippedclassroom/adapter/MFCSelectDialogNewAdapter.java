/*
 * Draws dictionary entries as selectable text chips. The chip whose code equals the public
 * selectDictObj's code is highlighted, and all others are drawn in the unselected style. The type
 * string passed to the constructor chooses the drawable set: "1" uses one pair of backgrounds and
 * any other value uses the blue and gray option backgrounds.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.adapter;

import android.graphics.Color;
import android.util.Log;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.DictObj;

import java.util.List;

/**
 * 话题筛选适配器
 */
public class MFCSelectDialogNewAdapter extends BaseQuickAdapter<DictObj, BaseViewHolder> {


    private int selectPosition = -1;

    private List<DictObj> data;
    /**
     * The current choice, set by the owner before a refresh. While it is null, no chip is
     * highlighted.
     */
    public DictObj selectDictObj;
    /**
     * Selects which background pair is used; only the value "1" switches to the alternate
     * drawables.
     */
    private String type;

    public MFCSelectDialogNewAdapter(int layoutResId, List<DictObj> data,String type) {
        super(layoutResId, data);
        this.type=type;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, DictObj phaseObj) {

        Log.e("@@##", "+++++++selectPosition" + selectPosition);
        Log.e("@@##", "+++++++holder.getAdapterPosition()" + holder.getAdapterPosition());
        holder.setText(R.id.tv_text, phaseObj.getName());
        // Entries are matched by code, so an equal code on a different object still counts as
        // selected.
        if (selectDictObj!=null&&selectDictObj.getCode().equals(phaseObj.getCode())) {
            Log.e("@@##", "+++++++111" + phaseObj.getName());
            if ("1".equals(type)){
                holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.cbsx_ndgxbj);
            } else {
                holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.bg_option_blue);
            }

            holder.setTextColor(R.id.tv_text, Color.parseColor("#1c89fe"));
        } else {
            Log.e("@@##","+++++++222"+phaseObj.getName());
            if ("1".equals(type)){
                holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.cbsx_sx_zthbj);
            } else {
                holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.bg_option_gray);
            }
            // The text color is gray in both unselected styles; only the background differs by
            // type.
            holder.setTextColor(R.id.tv_text, Color.parseColor("#878787"));
        }



    }
}
