/*
 * Lists CorrectStudentBean items by student name and highlights the v_bg background of the row
 * whose adapter position equals the stored selection.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.CorrectStudentBean;

import java.util.List;

public class PadAnswerWrongAdapter extends BaseQuickAdapter<CorrectStudentBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first row shows as selected before any call to setSelectPosition, which
     * only stores the index without refreshing rows.
     */
    private int selectPosition = 0;

    public PadAnswerWrongAdapter(List<CorrectStudentBean> data) {
        super(R.layout.item_answer_wrong_pad,data);
    }

    public void setSelectPosition(int position){
        this.selectPosition= position;
    }

    public int getSelectPosition(){
        return selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, CorrectStudentBean item) {
        // Selection is set both ways so that a recycled row drops a previous highlight.
        if (selectPosition == helper.getAdapterPosition()){
            helper.getView(R.id.v_bg).setSelected(true);
        }else {
            helper.getView(R.id.v_bg).setSelected(false);
        }
        helper.setText(R.id.tv_student_name,item.getTruename());
    }
}
