/*
 * Lists question types as a single-choice list, marking the chosen row through the text view's
 * selected state. The chosen index is held in selectPosition; row taps, setSelectPosition and
 * resetSelectItem write it, and getSelectItem reads it back.
 */
package com.jalrolix.telmedex.ui.publishtest.adapter;

import android.widget.TextView;

import com.jalrolix.telmedex.api.model.entity.QuestionTypeBean;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class QuestionTypeAdapter extends BaseQuickAdapter<QuestionTypeBean, BaseViewHolder> {
    /**
     * Index of the chosen row; -1 means none is chosen.
     */
    private int selectPosition = -1;

    public QuestionTypeAdapter(List<QuestionTypeBean> data) {
        super(R.layout.item_pick_difficulty_detial, data);
    }

    public QuestionTypeBean getSelectItem() {
        // Returns null for -1 and for any index past the current list, such as 3 in a list of 3
        // items.
        if (selectPosition >= 0 && selectPosition < getData().size()) {
            return getData().get(selectPosition);
        }
        return null;
    }

    public void setSelectPosition(int position) {
        // Nothing is redrawn here, so the highlight moves only when the rows are next bound.
        selectPosition = position;
    }

    public void resetSelectItem(){
        selectPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionTypeBean questionTypeBean) {
        TextView tvContent = holder.getView(R.id.tv_difficulty);
        tvContent.setText(questionTypeBean.getQuestionName());
        int currentPosition = holder.getLayoutPosition();
        if (currentPosition == selectPosition) {
            tvContent.setSelected(true);
        } else {
            tvContent.setSelected(false);
        }
        // The tap handler keeps the position the row had when it was bound, and does nothing if
        // that row is already chosen.
        tvContent.setOnClickListener(v -> {
            if (currentPosition != selectPosition) {
                selectPosition = currentPosition;
                notifyDataSetChanged();
            }
        });
    }
}
