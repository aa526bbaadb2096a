/*
 * Binds StudentAnalyzeBean items into numbered answer-card cells, colouring each index blue when
 * getJudge() is 0 and red for any other value.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.adapter;

import android.graphics.Color;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.StudentAnalyzeBean;

import java.util.List;

public class PadAnswerCardStuAdapter extends BaseQuickAdapter<StudentAnalyzeBean, BaseViewHolder> {
    private int selectPosition = 0;

    public PadAnswerCardStuAdapter(List<StudentAnalyzeBean> data) {
        super(R.layout.item_answer_card_stu_pad,data);
    }

    public void setSelectPosition(int position){
        this.selectPosition= position;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentAnalyzeBean item) {
        // The label is the adapter position plus one, so the first cell reads "1".
        helper.setText(R.id.tv_index, String.valueOf(helper.getAdapterPosition()+1));
        // Both branches mark tv_index as selected, so only the text colour tells judge 0 apart
        // from the rest.
        if (item.getJudge() == 0){
            helper.getView(R.id.tv_index).setSelected(true);
            helper.setTextColor(R.id.tv_index,Color.parseColor("#1C89FE"));
        }else{
            helper.getView(R.id.tv_index).setSelected(true);
            helper.setTextColor(R.id.tv_index,Color.parseColor("#FE5957"));
        }
    }
}
