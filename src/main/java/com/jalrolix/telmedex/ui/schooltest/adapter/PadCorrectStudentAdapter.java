/*
 * Binds one row per student in the tablet correction list. It loads the avatar with Glide (the
 * launcher icon stands in on error or null) and shows the real name. The mode passed at
 * construction then decides whether the correct button and a completion time are shown. In mode
 * "1" the button is clickable, and its taps reach the host through the adapter's child-click
 * callback.
 */
package com.jalrolix.telmedex.ui.schooltest.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.CorrectStudentBean;

import java.util.List;

/**********************************************************
 平板版 每一个学生的状态
 ***********************************************************/
public class PadCorrectStudentAdapter extends BaseQuickAdapter<CorrectStudentBean, BaseViewHolder> {
    private String mType;
    private boolean mAnalyze;

    public PadCorrectStudentAdapter(List<CorrectStudentBean> data, String type, boolean analyze) {
        super(R.layout.item_correct_student_detail_pad, data);
        this.mType = type;
        this.mAnalyze = analyze;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CorrectStudentBean item) {
        ImageView ivHead = helper.getView(R.id.iv_header_icon);
        Glide.with(mContext).load(item.getHeadpicture()).error(R.mipmap.icon_launcher).fallback(R.mipmap.icon_launcher).into(ivHead);
        helper.setText(R.id.tv_stu_name, item.getTruename());
        // Mode "1": the button reads 批改 and is registered so the host's child click listener
        // receives its taps.
        if ("1".equals(mType)) {
            helper.setText(R.id.tv_correct_state, "批改");
            helper.addOnClickListener(R.id.tv_correct_state);
            // A student with a null or empty commit time shows the end time instead; e.g.
            // commitTime "" and endTime "18:00" give 完成时间:18:00.
            if (!TextUtils.isEmpty(item.getCommitTime())) {
                helper.setText(R.id.tv_completeDate, String.format("完成时间:%s", item.getCommitTime()));
            } else {
                helper.setText(R.id.tv_completeDate,String.format("完成时间:%s", item.getEndTime()));
            }
        } else if ("2".equals(mType)) {
            helper.setText(R.id.tv_completeDate, String.format("完成时间:%s", item.getCorrectTime()));
            helper.setGone(R.id.rl_correct_state, false);
        } else if ("0".equals(mType)) {
            helper.setGone(R.id.rl_correct_state, false);
            helper.setGone(R.id.tv_completeDate, false);
        }
    }
}
