/*
 * Answer-card cells for one student's results: each shows its 1-based number and marks whether
 * that question was judged right or wrong, in a pad or phone style chosen by the constructor.
 */
package com.jalrolix.telmedex.ui.onlinetest.adapters;

import android.graphics.Color;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.StudentAnalyzeBean;

import java.util.List;

/**
 * 答题卡
 */
public class AnswerCardStuAdapter extends BaseQuickAdapter<StudentAnalyzeBean, BaseViewHolder> {
    private int selectPosition = 0;
    /**
     * False unless set by the two-argument constructor, so the one-argument constructor always
     * takes the phone branch.
     */
    private boolean ispad;

    public AnswerCardStuAdapter(List<StudentAnalyzeBean> data) {
        super(R.layout.item_answer_card_stu, data);
    }

    public AnswerCardStuAdapter(List<StudentAnalyzeBean> data, boolean ispad) {
        super(R.layout.item_answer_card_stu_pad, data);
        this.ispad = ispad;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StudentAnalyzeBean o) {

        baseViewHolder.setText(R.id.tv_index, String.valueOf(baseViewHolder.getAdapterPosition() + 1));
        if (ispad) {
            // On pads the mark goes to the separate correct_icon view; a judge of 0 shows the
            // right icon and any other value shows the wrong one.
            if (o.getJudge() == 0) {
                baseViewHolder.setBackgroundRes(R.id.correct_icon, R.mipmap.btn_score_state_right_blue_new);
            } else {
                baseViewHolder.setBackgroundRes(R.id.correct_icon, R.mipmap.btn_score_state_wrong_blue_new);
            }
        }else {
            // On phones the number's own background and text color carry the mark, with the same
            // rule that 0 means right.
            if (o.getJudge() == 0) {
                baseViewHolder.setBackgroundRes(R.id.tv_index, R.mipmap.ic_answer_card_right);
                baseViewHolder.setTextColor(R.id.tv_index, Color.parseColor("#1C89FE"));
            } else {
                baseViewHolder.setBackgroundRes(R.id.tv_index, R.mipmap.ic_answer_card_wrong);
                baseViewHolder.setTextColor(R.id.tv_index, Color.parseColor("#FE5957"));
            }
        }

    }
}
