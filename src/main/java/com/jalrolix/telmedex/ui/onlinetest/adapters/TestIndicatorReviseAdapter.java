/*
 * Draws numbered indicator cells for revise items, where only the selection changes the styling.
 * Every ShapeTextView call passes 0 as the second argument, and selected cells differ only in the
 * first flag. Clicks and setSelectPosition both update selectPosition and redraw every cell.
 */
package com.jalrolix.telmedex.ui.onlinetest.adapters;

import android.view.View;

import com.jalrolix.telmedex.support.widget.ShapeTextView;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.OnlineJobReviseBean;

import java.util.List;

public class TestIndicatorReviseAdapter extends BaseQuickAdapter<OnlineJobReviseBean, BaseViewHolder> {

    private boolean ispad;

    public TestIndicatorReviseAdapter(List<OnlineJobReviseBean> data) {
        super(R.layout.item_test_indicator_detail, data);
    }
    public TestIndicatorReviseAdapter(List<OnlineJobReviseBean> data,boolean ispad) {
        super(R.layout.item_test_indicator_detail_pad, data);
        this.ispad = ispad;
    }

    /**
     * Starts at 0, so the first cell is selected until a click or setSelectPosition changes it.
     */
    private int selectPosition = 0;

    public void setSelectPosition(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, OnlineJobReviseBean onlineJobBean) {
        ShapeTextView tv = holder.getView(R.id.tv_indicator);

        // Compared with the layout position because the click handler below stores the layout
        // position.
        if (selectPosition == holder.getLayoutPosition()) {
            if(ispad){
                tv.setShapeForPad(true, 0);
            }else {
                tv.setShape(true, 0);
            }

        } else {
            if(ispad){
                tv.setShapeForPad(false, 0);
            }else {
                tv.setShape(false, 0);
            }
        }

        // Labels are 1-based, so layout position 0 shows "1".
        tv.setText(String.valueOf(holder.getLayoutPosition() + 1));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, and the full redraw moves the highlight off
                // the previously selected cell.
                selectPosition = holder.getLayoutPosition();
                notifyDataSetChanged();
            }
        });
    }
}
