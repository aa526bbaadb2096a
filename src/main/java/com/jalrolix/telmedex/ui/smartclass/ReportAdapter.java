/*
 * Fills each row of a report list from a ReportObj. For each bound row, convert writes the
 * question number, type, status and error rate into the row's text views.
 */
package com.jalrolix.telmedex.ui.smartclass;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ReportObj;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<ReportObj,BaseViewHolder>{
    public ReportAdapter(List<ReportObj> data) {
        // Every row inflates this same item layout.
        super(R.layout.item_report_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ReportObj reportObj) {
        // The layout position is zero-based, so adding one labels the first row as question 1.
        int position = baseViewHolder.getLayoutPosition();
        baseViewHolder.setText(R.id.tv_question_number,"第"+(position+1)+"题");
        baseViewHolder.setText(R.id.tv_question_type,reportObj.getQuestionType());
        baseViewHolder.setText(R.id.tv_situation,reportObj.getQuestionStatus());
        // The error value is scaled by 100 and given a percent sign, so 0.25 shows as 25 percent.
        baseViewHolder.setText(R.id.tv_wrong_rate,(reportObj.getQuestionError()*100)+"%");
    }
}
