/*
 * Draws an answer-card grid with one numbered cell per topic. The cell whose adapter position
 * equals selectPosition is marked as selected. The two constructors differ in the row layout they
 * inflate.
 */
package com.jalrolix.telmedex.ui.onlinetest.adapters;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.TopicAnalyzeBean;

import java.util.List;

public class StaleDatedCardAdapter extends BaseQuickAdapter<TopicAnalyzeBean, BaseViewHolder> {

    private int selectPosition = 0;

    private boolean ispad = false;

    public StaleDatedCardAdapter(List<TopicAnalyzeBean> datas) {
        super(R.layout.item_answer_card, datas);
    }

    public StaleDatedCardAdapter(List<TopicAnalyzeBean> datas,boolean ispad) {
        super(R.layout.item_answer_card_pad, datas);
    }
    /**
     * Only stores the index and does not redraw; the caller must notify the adapter before the
     * highlight moves.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicAnalyzeBean obj) {
        // selectPosition defaults to 0, so the first cell is highlighted until another index is
        // set.
        if (selectPosition == holder.getAdapterPosition()) {
            holder.getView(R.id.tv_index).setSelected(true);
        } else {
            holder.getView(R.id.tv_index).setSelected(false);
        }

        // Cells are labelled from 1, so adapter position 0 shows "1".
        holder.setText(R.id.tv_index, String.valueOf(holder.getAdapterPosition() + 1));
    }
}
