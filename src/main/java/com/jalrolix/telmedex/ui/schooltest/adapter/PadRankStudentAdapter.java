/*
 * Binds ranked student rows with name, avatar and a report button whose taps go to the host
 * through the adapter's child-click callback.
 */
package com.jalrolix.telmedex.ui.schooltest.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.RankStudentBean;

import java.util.List;

public class PadRankStudentAdapter extends BaseQuickAdapter<RankStudentBean, BaseViewHolder> {

    /**
     * Rank badge drawables are loaded once per adapter from the given context. setBounds gives
     * each one its intrinsic size, which a Drawable needs before setCompoundDrawables can draw it.
     */
    private Drawable rankFirstDrawable,rankSecondDrawable,rankThirdDrawable;

    public PadRankStudentAdapter(List<RankStudentBean> data, Context context) {
        super(R.layout.item_rank_student_detail, data);
        rankFirstDrawable = context.getResources().getDrawable(R.drawable.icon_student_rank_one);
        rankFirstDrawable.setBounds(0, 0, rankFirstDrawable.getIntrinsicWidth(), rankFirstDrawable.getIntrinsicHeight());
        rankSecondDrawable = context.getResources().getDrawable(R.drawable.icon_student_rank_two);
        rankSecondDrawable.setBounds(0, 0, rankSecondDrawable.getIntrinsicWidth(), rankSecondDrawable.getIntrinsicHeight());
        rankThirdDrawable = context.getResources().getDrawable(R.drawable.icon_student_rank_three);
        rankThirdDrawable.setBounds(0, 0, rankThirdDrawable.getIntrinsicWidth(), rankThirdDrawable.getIntrinsicHeight());
    }

    @Override
    protected void convert(BaseViewHolder helper, RankStudentBean item) {
        helper.setText(R.id.tv_student_name, item.getTruename());
        ImageView imgView =  helper.getView(R.id.img_header);
        // Unlike the other student adapters here, no error or fallback image is given for the
        // avatar.
        Glide.with(mContext).load(item.getHeadpicture()).into(imgView);
        // Registered so that taps on the report view reach the host's child click listener rather
        // than the row click.
        helper.addOnClickListener(R.id.tv_stu_report);
    }
}
