/*
 * Lists excellent answers by student name and highlights the one row whose position is stored.
 */
package com.jalrolix.telmedex.ui.schooltest.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ExcellentAnswerBean;

import java.util.List;

public class PadExcellentStudentAdapter extends BaseQuickAdapter<ExcellentAnswerBean, BaseViewHolder> {
    /**
     * Position of the highlighted row, starting at the first row. The setter does not refresh any
     * rows, so the caller must notify the adapter for the highlight to move.
     */
    private int selectPosition = 0;
    public PadExcellentStudentAdapter(List<ExcellentAnswerBean> data) {
        super(R.layout.pad_item_excellent_student,data);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExcellentAnswerBean item) {
        // The background's selected state is written on every bind, either way, so a recycled row
        // never keeps an old highlight.
        if(selectPosition == helper.getAdapterPosition())
            helper.getView(R.id.v_bg).setSelected(true);
        else
            helper.getView(R.id.v_bg).setSelected(false);
        helper.setText(R.id.tv_student_name, item.getUserName());
    }
}
