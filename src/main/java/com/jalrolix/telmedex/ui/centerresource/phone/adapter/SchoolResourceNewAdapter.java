/*
 * Binds SelectionPaperObj rows into a caller-supplied layout. It fills name, section, grade,
 * subject and year fields, always uses the same paper icon, and shows a colored source tag chosen
 * by the paper source code. The private date helper is not called from convert.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SelectionPaperObj;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SchoolResourceNewAdapter extends BaseQuickAdapter<SelectionPaperObj, BaseViewHolder> {

    public SchoolResourceNewAdapter(int layoutResId, @Nullable List<SelectionPaperObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SelectionPaperObj obj) {
        baseViewHolder.setText(R.id.tv_res_name, obj.getPaperName());
        baseViewHolder.setText(R.id.tv_cls_name, obj.getSectionName());
        baseViewHolder.setText(R.id.tv_kind_name, obj.getGrade());
        baseViewHolder.setText(R.id.tv_author, obj.getSubject());
        // The year is shown exactly as getJobYear returns it, with no formatting.
        baseViewHolder.setText(R.id.tv_date, obj.getJobYear());
        // Set on every bind, because every paper row shows the same icon whatever its content.
        baseViewHolder.setImageResource(R.id.img, R.mipmap.sdej_sjzyicon);
        // Paper sources run from "0" to "3", while resource sources elsewhere run from "1" to "3":
        // "0" gets the blue style, and "2" and "3" share the yellow drawable and color but have
        // different labels. Any other value, or null, leaves tv_share as it was.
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
    }

    //参数说明：dataFormat->日期格式     millSec(long类型)
    private String transferLongToDate(String dataFormat, Long millSec) {
        // Formats millSec with the given pattern in the default locale, building a new formatter
        // on each call; a null millSec throws NullPointerException when unboxed into new
        // Date(long).
        SimpleDateFormat sdf = new SimpleDateFormat(dataFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }
}
