/*
 * Draws a strip of numbered indicator cells, one per question in an online job, and lets the user
 * pick one. selectPosition is shared by the click handler and setSelectPosition, and each change
 * redraws every cell through notifyDataSetChanged. The selected cell is styled with the question's
 * own judge value; every other cell gets style 1 or 0 depending on jobType. The pad constructor
 * swaps the layout and routes every styling call through the pad variant of ShapeTextView.
 */
package com.jalrolix.telmedex.ui.onlinetest.adapters;

import android.text.TextUtils;
import android.view.View;

import com.jalrolix.telmedex.support.widget.ShapeTextView;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.OnlineJobBean;

import java.util.List;

public class TestIndicatorAdapter extends BaseQuickAdapter<OnlineJobBean, BaseViewHolder> {

    private boolean ispad;

    public TestIndicatorAdapter(List<OnlineJobBean> data) {
        super(R.layout.item_test_indicator_detail, data);
    }
    public TestIndicatorAdapter(List<OnlineJobBean> data,boolean ispad) {
        super(R.layout.item_test_indicator_detail_pad, data);
        this.ispad = ispad;
    }

    private int selectPosition = 0;

    public void setSelectPosition(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Defaults to 1, and setJobType does not redraw, so it should be set before the list binds.
     */
    private int jobType = 1;

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    @Override
    protected void convert(BaseViewHolder holder, OnlineJobBean onlineJobBean) {
        ShapeTextView tv = holder.getView(R.id.tv_indicator);

        // The selected cell is passed the question's own judge value, while unselected cells are
        // reduced to 0 or 1 below.
        if (selectPosition == holder.getLayoutPosition()) {
            if(ispad){
                tv.setShapeForPad(true, onlineJobBean.getJudge());
            }else {
                tv.setShape(true, onlineJobBean.getJudge());
            }

        } else {
            if (jobType == 1) {
                // With jobType 1, a judge of -1 gives style 0 and any other judge gives style 1.
                if (onlineJobBean.getJudge() != -1) {
                    if(ispad){
                        tv.setShapeForPad(false, 1);
                    }else {
                        tv.setShape(false, 1);
                    }
                } else {
                    if(ispad){
                        tv.setShapeForPad(false, 0);
                    }else {
                        tv.setShape(false, 0);
                    }
                }
            } else {
                // For other job types, a nonzero test type with an empty student score gives 0. A
                // test type of 0 always gives 1, whatever the score.
                if(onlineJobBean.getTestType()!=0 && TextUtils.isEmpty(onlineJobBean.getStuScore())){
                    if(ispad){
                        tv.setShapeForPad(false, 0);
                    }else {
                        tv.setShape(false, 0);
                    }
                }else{
                    if(ispad){
                        tv.setShapeForPad(false, 1);
                    }else {
                        tv.setShape(false, 1);
                    }
                }
            }
        }

        tv.setText(String.valueOf(holder.getLayoutPosition() + 1));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than at bind time, so the
                // selection matches the cell's current place in the list.
                selectPosition = holder.getLayoutPosition();
                notifyDataSetChanged();
            }
        });
    }
}
