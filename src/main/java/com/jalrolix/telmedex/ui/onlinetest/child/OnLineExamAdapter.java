/*
 * Binds each online test to a list row showing subject, title, time frame, type label, creation
 * date, an unread marker and a status badge. The badge text and background come from the test
 * state and, for unstarted tests, from comparing the current time with the answer window.
 */
package com.jalrolix.telmedex.ui.onlinetest.child;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.DateUtil;
import com.library.okhttp.model.TestOnLine;

import java.util.List;

public class OnLineExamAdapter extends BaseQuickAdapter<TestOnLine,BaseViewHolder>{
    public OnLineExamAdapter(int layoutResId, List<TestOnLine> data) {
        super(R.layout.item_online_list, data);
    }

    public OnLineExamAdapter(List<TestOnLine> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TestOnLine testOnLine) {
        baseViewHolder.setText(R.id.tv_subject, testOnLine.getSubjectName());
        baseViewHolder.setText(com.telmedex.weibo.R.id.tv_title, testOnLine.getTestTitle());
        baseViewHolder.setText(R.id.tv_time_frame, testOnLine.getTimeFrame());
        // The type label defaults to the homework text and switches to the exam text only when
        // jobType is 2.
        String jobType = "作业";
        if(testOnLine.getJobType()==2){
            jobType = "试卷";
        }
        // The unread marker shows only when isRead is 0, and the checked block shows only when the
        // test state is 2.
        baseViewHolder.setVisible(R.id.tv_read,testOnLine.getIsRead()==0);
        baseViewHolder.setVisible(R.id.ll_has_check,testOnLine.getTestState()==2);
        if(testOnLine.getTestState()==0){
            // Both bounds are strict. With a window from 9:00 to 10:00, 9:30 shows the answer
            // badge, 8:00 shows not started, and both 10:00 and exactly 9:00 fall through to
            // expired.
            if(System.currentTimeMillis()>DateUtil.transformDateWithSecond(testOnLine.getAnswerStartDate())
                    &&System.currentTimeMillis()<DateUtil.transformDateWithSecond(testOnLine.getAnswerEndDate())){
                baseViewHolder.setText(R.id.tv_state,"  做 题  ");
                baseViewHolder.setBackgroundRes(R.id.tv_state,R.drawable.shape_red_bg);
            }else if(System.currentTimeMillis()<DateUtil.transformDateWithSecond(testOnLine.getAnswerStartDate())){
                baseViewHolder.setText(R.id.tv_state,"未开始");
                baseViewHolder.setBackgroundRes(R.id.tv_state,R.drawable.shape_gray_bg);
            }else {
                baseViewHolder.setText(R.id.tv_state,"已过期");
                baseViewHolder.setBackgroundRes(R.id.tv_state,R.drawable.shape_gray_bg);
            }
        }else if(testOnLine.getTestState()==1){
            baseViewHolder.setText(R.id.tv_state,"待批改");
            baseViewHolder.setBackgroundRes(R.id.tv_state,R.drawable.shape_red_bg);
        }else if(testOnLine.getTestState()==2){
            baseViewHolder.setText(R.id.tv_state,"作业分析");
            baseViewHolder.setVisible(R.id.v_has_check,true);
            baseViewHolder.setBackgroundRes(R.id.tv_state,R.drawable.shape_blue_bg);
            baseViewHolder.setText(R.id.tv_percent_correct,testOnLine.getPercentCorrect());
            baseViewHolder.setText(R.id.tv_ranking,""+testOnLine.getRanking());
        }
        baseViewHolder.setText(R.id.tv_test_type,jobType);
        baseViewHolder.setText(R.id.tv_create_time,testOnLine.getTestCreateDate());
    }
}
