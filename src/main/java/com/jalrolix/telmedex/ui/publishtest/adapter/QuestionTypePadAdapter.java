/*
 * Lists question types as a single-choice list in the ipad_publish_step3_item layout, marking the
 * chosen row with a different background and text colour. selectPosition holds the chosen index.
 * Row taps and resetSelectItem change it and redraw the list, setSelectPosition changes it without
 * redrawing, and getSelectItem returns the matching bean or null.
 */
package com.jalrolix.telmedex.ui.publishtest.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.jalrolix.telmedex.api.model.entity.QuestionTypeBean;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class QuestionTypePadAdapter extends BaseQuickAdapter<QuestionTypeBean, BaseViewHolder> {
    /**
     * Index of the chosen row; -1 means nothing is chosen.
     */
    private int selectPosition = -1;

    public QuestionTypePadAdapter(List<QuestionTypeBean> data) {
        super(R.layout.ipad_publish_step3_item, data);
    }

    public QuestionTypeBean getSelectItem() {
        // Any index outside 0 to size-1, including -1, yields null.
        if (selectPosition >= 0 && selectPosition < getData().size()) {
            return getData().get(selectPosition);
        }
        return null;
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
    }

    public void resetSelectItem(){
        selectPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionTypeBean questionTypeBean) {
        TextView tvContent = holder.getView(R.id.tv_text);
        tvContent.setText(questionTypeBean.getQuestionName());
        int currentPosition = holder.getLayoutPosition();
        // Both branches set the background and the colour, because a recycled holder keeps
        // whatever styling the previous row left on it.
        if (currentPosition == selectPosition) {
            holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.bg_option_blue);
            holder.setTextColor(R.id.tv_text, Color.parseColor("#1c89fe"));
        } else {
            holder.getView(R.id.tv_text).setBackgroundResource(R.mipmap.bg_option_gray);
            holder.setTextColor(R.id.tv_text, Color.parseColor("#878787"));
        }
        tvContent.setOnClickListener(v -> {
            // Tapping the row that is already chosen does nothing, so repeated taps cause no full
            // redraw.
            if (currentPosition != selectPosition) {
                selectPosition = currentPosition;
                notifyDataSetChanged();
            }
        });
    }
}
