/*
 * Binds each ranked student to a row: the name, the avatar loaded by Glide from the bean's picture
 * address, and a letter grade from A to D computed from the string right-rate. The rank text is
 * hidden on every bind. Clicks on the report button go through the adapter's child-click listener,
 * so the hosting screen decides what opening a report does.
 */
package com.jalrolix.telmedex.ui.onlinetest.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.RankStudentBean;

import java.util.List;

public class RankStudentAdapter extends BaseQuickAdapter<RankStudentBean, BaseViewHolder> {

    private Drawable rankFirstDrawable;
    private Drawable rankSecondDrawable;
    private Drawable rankThirdDrawable;

    /**
     * Loads the three medal drawables once and bounds each to its intrinsic size;
     * compound-drawable calls need these bounds in order to draw.
     */
    public RankStudentAdapter(List<RankStudentBean> data, Context context) {
        super(R.layout.item_rank_student_detail, data);
        rankFirstDrawable = context.getResources().getDrawable(R.drawable.icon_student_rank_one);
        rankFirstDrawable.setBounds(0, 0, rankFirstDrawable.getIntrinsicWidth(), rankFirstDrawable.getIntrinsicHeight());
        rankSecondDrawable = context.getResources().getDrawable(R.drawable.icon_student_rank_two);
        rankSecondDrawable.setBounds(0, 0, rankSecondDrawable.getIntrinsicWidth(), rankSecondDrawable.getIntrinsicHeight());
        rankThirdDrawable = context.getResources().getDrawable(R.drawable.icon_student_rank_three);
        rankThirdDrawable.setBounds(0, 0, rankThirdDrawable.getIntrinsicWidth(), rankThirdDrawable.getIntrinsicHeight());
    }

    @Override
    protected void convert(BaseViewHolder holder, RankStudentBean rankStudentBean) {
        
        holder.setText(R.id.tv_student_name, rankStudentBean.getTruename());
        ImageView imgView = holder.getView(R.id.img_header);
        Glide.with(mContext).load(rankStudentBean.getHeadpicture()).into(imgView);
        TextView tvRatio = holder.getView(R.id.tv_ratio);
        // The grade thresholds are checked from the top: 85 or more is A, 75 or more is B, 60 or
        // more is C, and anything lower is D. "74.9" gives C and "85" gives A. A null or empty
        // rate also gives D. A non-empty rate must parse as a float.
        if (!TextUtils.isEmpty(rankStudentBean.getScoreRightRate())) {
            if (Float.parseFloat(rankStudentBean.getScoreRightRate()) >= 85) {
                tvRatio.setText("A");
            } else if (Float.parseFloat(rankStudentBean.getScoreRightRate()) >= 75) {
                tvRatio.setText("B");
            } else if (Float.parseFloat(rankStudentBean.getScoreRightRate()) >= 60) {
                tvRatio.setText("C");
            } else {
                tvRatio.setText("D");
            }
        } else {
            tvRatio.setText("D");
        }
        TextView tvRank = holder.getView(R.id.tv_rank);
        // Hidden on every bind, so no row shows rank text even when a recycled view had it
        // visible.
        tvRank.setVisibility(View.GONE);
        // Registers the report button as a child view, so clicks reach the adapter's
        // OnItemChildClickListener instead of being handled here.
        holder.addOnClickListener(R.id.tv_stu_report);
    }
}
