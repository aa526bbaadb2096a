/*
 * Lists students for revision work with avatar and name. Depending on a type string fixed at
 * construction, it shows or hides a "批改" action with its completion time, or shows a "订阅记录"
 * action.
 */
package com.jalrolix.telmedex.ui.onlinetest.adapters;

import android.widget.ImageView;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.CorrectStudentReviseBean;

import java.util.List;

public class CorrectStudentReviseAdapter extends BaseQuickAdapter<CorrectStudentReviseBean, BaseViewHolder> {
    private String mType;

    public CorrectStudentReviseAdapter(List<CorrectStudentReviseBean> data, String type) {
        super(R.layout.item_correct_student_detail_revise, data);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CorrectStudentReviseBean o) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_header_icon);
        Glide.with(mContext).load(o.getHeadPic())
                .error(R.mipmap.icon_launcher)
                .fallback(R.mipmap.icon_launcher)
                .into(imageView);
        baseViewHolder.setText(R.id.tv_stu_name, o.getTrueName());
        // Types "1" and "2" share the label, color and click registration below, and differ only
        // in visibility and date.
        if ("2".equals(mType) || "1".equals(mType)) {
            if ("1".equals(mType)) {
                // setGone with false hides the view, so type "1" hides both the action and the
                // date and sets no date text.
                baseViewHolder.setGone(R.id.tv_correct_state, false);
                baseViewHolder.setGone(R.id.tv_completeDate, false);
            } else {
                // Type "2" makes both views visible and fills the date from the commit time.
                baseViewHolder.setGone(R.id.tv_correct_state, true);
                baseViewHolder.setGone(R.id.tv_completeDate, true);
                baseViewHolder.setText(R.id.tv_completeDate, String.format("完成时间:%s", o.getCommitTime()));
            }
            baseViewHolder.setText(R.id.tv_correct_state, "批改");
            baseViewHolder.setTextColor(R.id.tv_correct_state, mContext.getResources().getColor(com.veldero.R.color.colorPrimary));
            baseViewHolder.addOnClickListener(R.id.tv_correct_state);
        } else if ("3".equals(mType)) {
            baseViewHolder.setText(R.id.tv_correct_state, "订阅记录");
            baseViewHolder.setTextColor(R.id.tv_correct_state, mContext.getResources().getColor(com.veldero.R.color.colorPrimary));
            baseViewHolder.addOnClickListener(R.id.tv_correct_state);
            baseViewHolder.setText(R.id.tv_completeDate, String.format("完成时间:%s", o.getCommitTime()));
        }
    }
}
