/*
 * Single-choice grid of PointTypeBean names that shares the pad row layout ipad_publish_step3_item
 * with the difficulty picker. The item whose layout position equals selectPosition is drawn on
 * bg_option_blue with the highlight colour; the rest are drawn on bg_option_gray with grey text.
 */
package com.jalrolix.telmedex.ui.publishtest.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.jalrolix.telmedex.api.model.entity.PointTypeBean;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PointTypePadAdapter extends BaseQuickAdapter<PointTypeBean, BaseViewHolder> {

    /**
     * Index into getData(); -1 means nothing has been chosen.
     */
    private int selectPosition = -1;

    public PointTypePadAdapter(List<PointTypeBean> data) {
        super(R.layout.ipad_publish_step3_item, data);
    }

    /**
     * Yields the chosen bean, or null when no valid index is stored.
     */
    public PointTypeBean getSelectItem() {
        return selectPosition >= 0 && selectPosition < getData().size() ? getData().get(selectPosition) : null;
    }

    /**
     * Does not repaint; pair it with notifyDataSetChanged when restoring a choice.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void resetSelectItem() {
        selectPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, PointTypeBean pointTypeBean) {
        TextView tvContent = holder.getView(R.id.tv_text);
        tvContent.setText(pointTypeBean.getPointName());

        final int currentPosition = holder.getLayoutPosition();
        if (currentPosition == selectPosition) {
            holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.bg_option_blue);
            holder.setTextColor(R.id.tv_text, Color.parseColor("#1c89fe"));
        } else {
            holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.bg_option_gray);
            holder.setTextColor(R.id.tv_text, Color.parseColor("#878787"));
        }

        // A tap on another row stores its position and redraws all rows, so the previously
        // highlighted row is repainted grey.
        tvContent.setOnClickListener(view -> {
            if (currentPosition != selectPosition) {
                selectPosition = currentPosition;
                notifyDataSetChanged();
            }

        });
    }

}
