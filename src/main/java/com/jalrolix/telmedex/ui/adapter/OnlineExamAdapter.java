/*
 * Lists a class's published tests, one row per OnlineTestBean. Each row shows the paper name, its
 * type, the publish and answer times, three progress counts against the assigned total, and a
 * status badge. The class name passed to the constructor is written into every row. Taps on the
 * status badge and the export button are passed to the adapter's item-child click listener rather
 * than handled here.
 */
package com.jalrolix.telmedex.ui.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.Utils;
import com.library.model.entity.OnlineTestBean;

import java.util.List;

public class OnlineExamAdapter extends BaseQuickAdapter<OnlineTestBean, BaseViewHolder> {

    private final String className;

    public OnlineExamAdapter(List<OnlineTestBean> data, String className) {
        super(R.layout.item_online_exam, data);
        this.className = className;
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineTestBean item) {
        helper.setText(R.id.tv_examUnitName, item.getPaperName());
        helper.setVisible(R.id.tv_className, true);
        helper.setText(R.id.tv_className, className);
        helper.setVisible(R.id.tv_className, false);
        // Only paperType 1 is labelled as homework; every other value is labelled as a paper.
        helper.setText(R.id.tv_test_type, item.getPaperType() == 1 ? "测试类型：作业" : "测试类型：试卷");
        helper.setText(R.id.tv_createDate, "发布时间：" + item.getOptTime());
        helper.setText(R.id.tv_answerDate, "作答时间：" + item.getStartTime() + "--" + item.getEndTime());

        int allCount = item.getAllotCount();

        //已提交
        int submitCount = item.getSubmittedCount();
        // Each count is shown as a fraction of allCount, and the count itself is passed as the
        // part to colour. For example, 12 submitted out of 40 gives "…:12/40", with "12" passed
        // separately.
        String text1 = mContext.getString(R.string.submited) + ":" + submitCount + "/" + allCount;
        helper.setText(R.id.tv_submitCount, Utils.getTextViewFore(mContext, text1, "" + submitCount,
                com.veldero.R.color.online_test_submit_color));

        //待批改
        int toCorrectCount = item.getToCorrectCount();
        String text2 = "待批改:" + toCorrectCount + "/" + allCount;
        helper.setText(R.id.tv_uncorrectCount, Utils.getTextViewFore(mContext, text2,
                "" + toCorrectCount, com.veldero.R.color.online_test_submit_color));

        //已批改
        int correctCount = item.getCorrectedcount();
        String text3 = mContext.getString(R.string.corrected) + ":" + correctCount + "/" + allCount;
        helper.setText(R.id.tv_correctCount, Utils.getTextViewFore(mContext, text3,
                "" + correctCount, com.veldero.R.color.online_test_submit_color));

        // jobStatus is compared as a string. A value other than "1", "2" or "3" leaves the badge
        // text and background as this recycled view last had them.
        if ("1".equals(item.getJobStatus())) {
            helper.setText(R.id.tv_examState, "待批改");
            helper.setBackgroundRes(R.id.tv_examState, R.drawable.online_test_green_shape);
        } else if ("2".equals(item.getJobStatus())) {
            helper.setText(R.id.tv_examState, "已批改");
            helper.setBackgroundRes(R.id.tv_examState, R.drawable.online_test_blue_shape);
        } else if ("3".equals(item.getJobStatus())) {
            helper.setText(R.id.tv_examState, "撤回");
            helper.setBackgroundRes(R.id.tv_examState, R.drawable.online_test_red_shape);
        }

        helper.addOnClickListener(R.id.tv_examState);
        helper.addOnClickListener(R.id.tv_export);
    }
}
