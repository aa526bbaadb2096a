/*
 * Shows a family's list of assigned tests in the same row layout as the teacher list, with a
 * subject label and an unread marker added. testState picks one of three row forms. An analysis
 * row (state 2) has two result figures. A row in state 0 has a badge coloured by whether the
 * current time lies inside the answer window. Every other state shows as awaiting grading.
 */
package com.jalrolix.telmedex.ui.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.DateUtil;
import com.library.common.utils.Utils;
import com.library.model.entity.ExamFamilyDataObj;

import java.util.List;

public class OnlineExamFamilyAdapter extends BaseQuickAdapter<ExamFamilyDataObj, BaseViewHolder> {


    public OnlineExamFamilyAdapter(List<ExamFamilyDataObj> data) {
        super(R.layout.item_online_exam, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamFamilyDataObj item) {
        helper.setVisible(R.id.tv_subject, true);
        helper.setText(R.id.tv_examUnitName, item.getTestTitle());
        helper.setText(R.id.tv_subject, item.getSubjectName());
        // jobType 0 is labelled as a question test and any other value as a paper test; the same
        // split picks the result labels below.
        helper.setText(R.id.tv_test_type, item.getJobType() == 0 ? "测试类型：试题测试" : "测试类型：试卷测试");
        helper.setText(R.id.tv_createDate, "创建时间：" + item.getTestCreateDate());
        helper.setText(R.id.tv_answerDate, "作答时间：" + item.getTimeFrame());
        // The unread marker shows only when isRead is 0, and the state-0 branch may hide it again.
        helper.setVisible(R.id.tv_read, item.getIsRead() == 0);
        if (item.getTestState() == 2) {
            helper.setText(R.id.tv_examState, "作业分析");
            helper.setBackgroundRes(R.id.tv_examState, R.drawable.selector_common_green_alph);
            helper.setVisible(R.id.ll_content, true);
            helper.setVisible(R.id.view_divider, true);
            // Both forms display getPercentCorrect and getRanking and differ only in their labels.
            // Each value is also passed alone to getTextViewFore as the part to colour.
            if (item.getJobType() == 0) {
                helper.setText(R.id.tv_submitCount, Utils.getTextViewFore(mContext, "正确率：" + item.getPercentCorrect(),
                        item.getPercentCorrect()));
                helper.setText(R.id.tv_correctCount, Utils.getTextViewFore(mContext, "当前排名：" + item.getRanking(),
                        String.valueOf(item.getRanking())));
            } else {
                helper.setText(R.id.tv_submitCount, Utils.getTextViewFore(mContext, "分数：" + item.getPercentCorrect(),
                        item.getPercentCorrect()));
                helper.setText(R.id.tv_correctCount, Utils.getTextViewFore(mContext, "班级排名：" + item.getRanking(),
                        String.valueOf(item.getRanking())));
            }
        } else if (item.getTestState() == 0) {
            helper.setText(R.id.tv_examState, "做题");
            // The badge is red only while the current time is inside the answer window, with both
            // ends included. Before the start or after the end it turns gray.
            helper.setBackgroundRes(R.id.tv_examState, System.currentTimeMillis() <= DateUtil.transformDateWithSecond(item.getAnswerEndDate())
                    && System.currentTimeMillis() >= DateUtil.transformDateWithSecond(item.getAnswerStartDate()) ? R.drawable.bg_text_red_corners : R.drawable.bg_text_gray_corners);
            helper.setVisible(R.id.ll_content, false);
            helper.setVisible(R.id.view_divider, false);
            // Outside that same window the unread marker is hidden, so in state 0 it can only show
            // for a test that is open and unread.
            if (System.currentTimeMillis() > DateUtil.transformDateWithSecond(item.getAnswerEndDate())
                    || System.currentTimeMillis() < DateUtil.transformDateWithSecond(item.getAnswerStartDate()))
                helper.setVisible(R.id.tv_read, false);
        } else {
            // Every testState other than 0 and 2 lands here, and the result panel and divider are
            // hidden.
            helper.setText(R.id.tv_examState, "待批改");
            helper.setBackgroundRes(R.id.tv_examState, R.drawable.selector_common_green);
            helper.setVisible(R.id.ll_content, false);
            helper.setVisible(R.id.view_divider, false);
        }
    }
}
