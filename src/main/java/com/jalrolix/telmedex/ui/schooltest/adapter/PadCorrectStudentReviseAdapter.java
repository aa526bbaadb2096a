/*
 * Binds one row per student in the revision list, reusing the tablet correction row layout:
 * avatar, name, then controls chosen by the mode string. Mode "1" hides the button and the time.
 * Mode "2" shows both, with a 批改 button and the commit time. Mode "3" relabels the button and
 * shows the commit time.
 */
package com.jalrolix.telmedex.ui.schooltest.adapter;

import android.widget.ImageView;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.CorrectStudentReviseBean;

import java.util.List;

/**********************************************************
 修订 每一个学生的状态
 ***********************************************************/
public class PadCorrectStudentReviseAdapter extends BaseQuickAdapter<CorrectStudentReviseBean, BaseViewHolder> {
    private String mType;

    public PadCorrectStudentReviseAdapter(List<CorrectStudentReviseBean> data, String type) {
        super(R.layout.item_correct_student_detail_pad, data);
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CorrectStudentReviseBean item) {
        ImageView ivHead = helper.getView(R.id.iv_header_icon);
        Glide.with(mContext).load(item.getHeadPic()).error(R.mipmap.icon_launcher).fallback(R.mipmap.icon_launcher).into(ivHead);
        helper.setText(R.id.tv_stu_name, item.getTrueName());
        if ("2".equals(mType) || "1".equals(mType)) {
            if ("1".equals(mType)) {
                helper.setGone(R.id.rl_correct_state, false);
                helper.setGone(R.id.tv_completeDate, false);
            } else {
                // Mode "2" sets both views visible explicitly instead of relying on the layout's
                // defaults.
                helper.setGone(R.id.rl_correct_state, true);
                helper.setGone(R.id.tv_completeDate, true);
                helper.setText(R.id.tv_completeDate, String.format("完成时间:%s", item.getCommitTime()));
                helper.setText(R.id.tv_correct_state, "批改");
            }
            // Modes "1" and "2" both register the button click here.
            helper.addOnClickListener(R.id.tv_correct_state);
        } else if ("3".equals(mType)){
            helper.setText(R.id.tv_correct_state, "订阅记录");
            helper.addOnClickListener(R.id.tv_correct_state);
            helper.setText(R.id.tv_completeDate, String.format("完成时间:%s", item.getCommitTime()));
        }
    }
}
