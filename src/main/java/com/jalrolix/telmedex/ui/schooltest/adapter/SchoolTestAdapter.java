/*
 * Binds one card per online test. Each card shows the name, whether it is homework or a paper, the
 * publish and answer times, and three count lines with the count highlighted. A status badge is
 * chosen by job status. Taps on the state text and the export view are passed to the host through
 * the adapter's child-click callback.
 */
package com.jalrolix.telmedex.ui.schooltest.adapter;

import android.util.Log;
import android.view.View;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.Utils;
import com.library.model.entity.OnlineTestBean;

import java.util.List;

public class SchoolTestAdapter extends BaseQuickAdapter<OnlineTestBean, BaseViewHolder> {

    private final String className;

    public SchoolTestAdapter(List<OnlineTestBean> data, String className) {
        super(R.layout.item_school_test, data);
        this.className = className;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, OnlineTestBean examStateDataObj) {

        viewHolder.setText(R.id.tv_examUnitName, examStateDataObj.getPaperName());
        // Paper type 1 is labelled homework (作业); every other value is labelled paper (试卷).
        viewHolder.setText(R.id.tv_test_type, examStateDataObj.getPaperType() == 1 ? "测试类型：作业" : "测试类型：试卷");
        viewHolder.setText(R.id.tv_createDate, "发布时间：" + examStateDataObj.getOptTime());
        viewHolder.setText(R.id.tv_answerDate, "作答时间：" + examStateDataObj.getStartTime() + "--" + examStateDataObj.getEndTime());
        int studentCount = examStateDataObj.getAllotCount();
        int submitMemberNum = examStateDataObj.getSubmittedCount();
        // Each count line reads "label:count/total", with the allotted count as the total. E.g. 12
        // submitted of 30 gives ":12/30" after the label, and getTextViewFore receives the whole
        // string, the count text "12" and a colour.
        String submit = mContext.getString(R.string.submited) + ":" + submitMemberNum + "/" + studentCount;
        viewHolder.setText(R.id.tv_submitCount, Utils.getTextViewFore(mContext, submit, "" + submitMemberNum, com.veldero.R.color.online_test_submit_color));

        int toCorrectCount = examStateDataObj.getToCorrectCount();
        // The pending line uses a fixed 待批改 label rather than a string resource, and is built the
        // same way.
        String toCorrect = "待批改:" + toCorrectCount + "/" + studentCount;
        viewHolder.setText(R.id.tv_uncorrectCount, Utils.getTextViewFore(mContext, toCorrect, "" + (toCorrectCount), com.veldero.R.color.online_test_submit_color));

        int correctMemberNum = examStateDataObj.getCorrectedcount();
        String correct = mContext.getString(R.string.corrected) + ":" + correctMemberNum + "/" + studentCount;
        viewHolder.setText(R.id.tv_correctCount, Utils.getTextViewFore(mContext, correct, "" + correctMemberNum, com.veldero.R.color.online_test_submit_color));

        Log.e("@@##","++++++++++examStateDataObj.getJobStatus()"+examStateDataObj.getJobStatus());
        // An unknown status leaves everything as it was.
        if("1".equals(examStateDataObj.getJobStatus())) {
            // Statuses "1" and "2" show the badge image and hide the state text; INVISIBLE keeps
            // the hidden view's space in the layout.
            viewHolder.setImageResource(R.id.iv_fengfa, R.mipmap.icon_weipigai);
            viewHolder.getView(R.id.iv_fengfa).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.tv_examState).setVisibility(View.INVISIBLE);
        } else if("2".equals(examStateDataObj.getJobStatus())) {
            viewHolder.setImageResource(R.id.iv_fengfa, R.mipmap.icon_yipigai);
            viewHolder.getView(R.id.iv_fengfa).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.tv_examState).setVisibility(View.INVISIBLE);
        }else if("3".equals(examStateDataObj.getJobStatus())) {
            // Status "3" swaps them: the state text shows and the badge is hidden.
            viewHolder.getView(R.id.tv_examState).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.iv_fengfa).setVisibility(View.INVISIBLE);
        }
        // Both clicks are registered whatever the status, so the host receives them even while the
        // state text is invisible.
        viewHolder.addOnClickListener(R.id.tv_examState);
        viewHolder.addOnClickListener(R.id.tv_export);
    }

}
