/*
 * Binds AnalysisObj items into rows with a type icon, title and date, and highlights one selected
 * row. Each bind compares the row's type with the previous item's type to pick one of two divider
 * views, so a change of type gets a different divider than rows that continue the same type.
 */
package com.jalrolix.telmedex.ui.onlinetest.adapters;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.AnalysisObj;

import java.util.List;

public class AnalysisVideoAdapter extends BaseQuickAdapter<AnalysisObj, BaseViewHolder> {
    /**
     * -1 matches no adapter position, so no row is highlighted until a caller sets one; a new
     * value shows only after the rows are rebound.
     */
    private int selectPosition = -1;

    public AnalysisVideoAdapter(List<AnalysisObj> data) {
        super(R.layout.item_analysis_video, data);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AnalysisObj o) {
        int position = baseViewHolder.getAdapterPosition();
        // The first row and rows that repeat the previous type show v_divider, and only a type
        // change shows v_bg_divider; e.g. types 0,0,1 give v_divider, v_divider, v_bg_divider. The
        // adapter position is used directly as a data index, so the previous-item lookup relies on
        // there being no header rows.
        if (position == 0) {
            baseViewHolder.setGone(R.id.v_bg_divider, false);
            baseViewHolder.setGone(R.id.v_divider, true);
        } else {
            AnalysisObj preObj = getData().get(position - 1);
            if (preObj.getType().equals(o.getType())) {
                baseViewHolder.setGone(R.id.v_bg_divider, false);
                baseViewHolder.setGone(R.id.v_divider, true);
            } else {
                baseViewHolder.setGone(R.id.v_bg_divider, true);
                baseViewHolder.setGone(R.id.v_divider, false);
            }
        }

        if (selectPosition == baseViewHolder.getAdapterPosition()) {
            baseViewHolder.getView(R.id.tv_name).setSelected(true);
            baseViewHolder.getView(R.id.tv_date).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_name).setSelected(false);
            baseViewHolder.getView(R.id.tv_date).setSelected(false);
        }
        //按类型设置图标
        if ("0".equals(o.getType())) {
            baseViewHolder.setBackgroundRes(R.id.iv_img, R.mipmap.icon_analysis_video_gray);
        } else if ("1".equals(o.getType())) {
            baseViewHolder.setBackgroundRes(R.id.iv_img, R.mipmap.ic_analysis_audio);
        } else if ("2".equals(o.getType())) {
            baseViewHolder.setBackgroundRes(R.id.iv_img, R.mipmap.ic_analysis_text);
        }
        baseViewHolder.setText(R.id.tv_name, o.getTitle());
        baseViewHolder.setText(R.id.tv_date, o.getDate());

    }
}
