/*
 * Numbers answer-card cells from 1 and marks the cell at the selected index, using a phone or pad
 * layout chosen by the constructor.
 */
package com.jalrolix.telmedex.ui.onlinetest.adapters;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.OnlineAnalyzeBean;

import java.util.List;

/**
 * 答题卡
 */
public class AnswerCardAdapter extends BaseQuickAdapter<OnlineAnalyzeBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first cell is highlighted before any caller sets a position; a new value
     * shows only after the rows are rebound.
     */
    private int selectPosition = 0;
    private boolean ispad=false;

    public AnswerCardAdapter(List<OnlineAnalyzeBean> data) {
        super(R.layout.item_answer_card, data);
    }

    public AnswerCardAdapter(List<OnlineAnalyzeBean> data,boolean ispad) {
        super(R.layout.item_answer_card_pad, data);
        this.ispad = ispad;
    }

    public void  setSelectPosition(int selectPosition){
        this.selectPosition=selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder,OnlineAnalyzeBean o) {
        if (selectPosition==baseViewHolder.getAdapterPosition()){
            baseViewHolder.getView(R.id.tv_index).setSelected(true);
        }else {
            baseViewHolder.getView(R.id.tv_index).setSelected(false);
        }

        // The label is the adapter position plus one, e.g. position 4 reads 5.
        baseViewHolder.setText(R.id.tv_index, String.valueOf(baseViewHolder.getAdapterPosition()+1));

    }
}
