/*
 * Shows per-knowledge-point statistics: right and wrong answer counts with the "次" suffix, the
 * correct rate as a percentage, and the question number. The choice of constructor picks the phone
 * or tablet row layout.
 */
package com.jalrolix.telmedex.ui.onlinetest.adapters;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.KnowledgeAnalyzeObj;

import java.text.DecimalFormat;
import java.util.List;

public class KnowledgeAnalyzeAdapter extends BaseQuickAdapter<KnowledgeAnalyzeObj,BaseViewHolder> {


    /**
     * The "0.00%" pattern multiplies by 100, so a rate of 0.756 is shown as "75.60%".
     */
    private DecimalFormat df = new DecimalFormat("0.00%");

    public KnowledgeAnalyzeAdapter(List<KnowledgeAnalyzeObj> data) {
        super(R.layout.item_knowledge_analyze, data);
    }

    /**
     * Choosing this two-argument constructor selects the tablet layout.
     */
    public KnowledgeAnalyzeAdapter(List<KnowledgeAnalyzeObj> data, boolean ispad) {
        super(R.layout.item_knowledge_analyze_pad, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, KnowledgeAnalyzeObj jobObjs) {
        viewHolder.setText(com.telmedex.weibo.R.id.tv_title,jobObjs.getKonwledgePoint());
        viewHolder.setText(R.id.tv_correct_num,jobObjs.getAnswerRightNum()+"次");
        viewHolder.setText(R.id.tv_wrong_num,jobObjs.getAnswerWrongNum()+"次");
        // The rate arrives as a string and is parsed first. A null value or non-numeric text makes
        // parseDouble throw while the row is being bound.
        viewHolder.setText(R.id.tv_correct_rate,df.format(Double.parseDouble(jobObjs.getRightRrobability())));
        viewHolder.setText(R.id.tv_question_number,jobObjs.getSubjectNum());
    }
}
