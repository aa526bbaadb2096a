/*
 * Binds each SelectionPaperObj into a caller-chosen layout, filling five text views from its
 * fields and a fixed icon. A badge in tv_share takes a background, label and colour picked from
 * the paper source code. Taps on the badge are reported through the adapter's child-click
 * listener, so the host decides what a badge tap does.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SelectionPaperObj;

import java.util.List;

public class SjSearchContentAdapter extends BaseQuickAdapter<SelectionPaperObj, BaseViewHolder> {
    /**
     * The layout is supplied by the caller, so it must contain every view id that convert writes
     * to.
     */
    public SjSearchContentAdapter(int layoutResId, @Nullable List<SelectionPaperObj> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, SelectionPaperObj obj) {
        // Field-to-view mapping: the section name goes into tv_cls_name, the subject into
        // tv_author and the job year into tv_date.
        baseViewHolder.setText(R.id.tv_res_name, obj.getPaperName());
        baseViewHolder.setText(R.id.tv_cls_name, obj.getSectionName());
        baseViewHolder.setText(R.id.tv_kind_name, obj.getGrade());
        baseViewHolder.setText(R.id.tv_author, obj.getSubject());
        baseViewHolder.setText(R.id.tv_date, obj.getJobYear());
        baseViewHolder.setImageResource(R.id.img, R.mipmap.sdej_sjzyicon);
        // Putting the constant first means a null paperSource fails every test instead of
        // throwing. For any value outside "0" to "3", the badge is not touched in this call.
        if ("0".equals(obj.getPaperSource())) {
            baseViewHolder.setBackgroundRes(R.id.tv_share, R.drawable.shape_resource_blueline);
            baseViewHolder.setText(R.id.tv_share, "个人");
            baseViewHolder.setTextColor(R.id.tv_share, Color.parseColor("#1C89FE"));
        } else if ("1".equals(obj.getPaperSource())) {
            baseViewHolder.setBackgroundRes(R.id.tv_share, R.drawable.shape_resource_greeline);
            baseViewHolder.setText(R.id.tv_share, "校本");
            baseViewHolder.setTextColor(R.id.tv_share, Color.parseColor("#10C8A3"));

        } else if ("2".equals(obj.getPaperSource())) {
            baseViewHolder.setBackgroundRes(R.id.tv_share, R.drawable.shape_resource_yellowline);
            baseViewHolder.setText(R.id.tv_share, "卷库");
            baseViewHolder.setTextColor(R.id.tv_share, Color.parseColor("#F6A710"));
        } else if ("3".equals(obj.getPaperSource())) {
            baseViewHolder.setBackgroundRes(R.id.tv_share, R.drawable.shape_resource_yellowline);
            baseViewHolder.setText(R.id.tv_share, "教辅库");
            baseViewHolder.setTextColor(R.id.tv_share, Color.parseColor("#F6A710"));
        }
        // The listener is added for every row, whatever source branch ran above.
        baseViewHolder.addOnClickListener(R.id.tv_share);
    }


}
