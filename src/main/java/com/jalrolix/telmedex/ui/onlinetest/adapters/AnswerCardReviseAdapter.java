/*
 * Answer-card cells for revision records: each cell shows its 1-based position and the selected
 * one is marked, and the data items themselves are not read.
 */
package com.jalrolix.telmedex.ui.onlinetest.adapters;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.CorrectStudentRecordReviseBean;

import java.util.List;

/**
 * 答题卡
 */
public class AnswerCardReviseAdapter extends BaseQuickAdapter<CorrectStudentRecordReviseBean, BaseViewHolder> {
    private int selectPosition = 0;

    public AnswerCardReviseAdapter(List<CorrectStudentRecordReviseBean> data) {
        super(R.layout.item_answer_card, data);
    }

    /**
     * Choosing this constructor is what selects the pad layout.
     */
    public AnswerCardReviseAdapter(List<CorrectStudentRecordReviseBean> data, boolean ispad) {
        super(R.layout.item_answer_card_pad, data);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CorrectStudentRecordReviseBean o) {
        // The cell whose adapter position equals selectPosition (0 by default) is selected and
        // every other cell is cleared, so recycled views don't keep an old highlight.
        if (selectPosition == baseViewHolder.getAdapterPosition()) {
            baseViewHolder.getView(R.id.tv_index).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.tv_index).setSelected(false);
        }

        baseViewHolder.setText(R.id.tv_index, String.valueOf(baseViewHolder.getAdapterPosition() + 1));

    }
}
