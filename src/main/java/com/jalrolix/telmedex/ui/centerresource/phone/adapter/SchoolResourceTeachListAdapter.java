/*
 * Binds ResourceTeachListBean rows into a caller-supplied layout, with five text fields and a
 * fixed icon. It applies one source tag to every row, since the bean is not inspected for a
 * source. The date helper is private and not reached from convert.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.bean.ResourceTeachListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SchoolResourceTeachListAdapter extends BaseQuickAdapter<ResourceTeachListBean, BaseViewHolder> {

    public SchoolResourceTeachListAdapter(int layoutResId, @Nullable List<ResourceTeachListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ResourceTeachListBean obj) {
        baseViewHolder.setText(R.id.tv_res_name, obj.getPaperName());
        baseViewHolder.setText(R.id.tv_cls_name, obj.getSectionName());
        baseViewHolder.setText(R.id.tv_kind_name, obj.getGradeName());
        baseViewHolder.setText(R.id.tv_author, obj.getSubjectName());
        baseViewHolder.setText(R.id.tv_date, obj.getYear());
        baseViewHolder.setImageResource(R.id.img, R.mipmap.sdej_sjzyicon);
        // The tag's drawable, label and color are the same for every row, so no branch on the bean
        // is needed.
        baseViewHolder.setBackgroundRes(R.id.tv_share, R.drawable.shape_resource_yellowline);
        baseViewHolder.setText(R.id.tv_share, "教辅库");
        baseViewHolder.setTextColor(R.id.tv_share, Color.parseColor("#F6A710"));
    }

    //参数说明：dataFormat->日期格式     millSec(long类型)
    private String transferLongToDate(String dataFormat, Long millSec) {
        // Uses the pattern string as given; an invalid pattern makes the SimpleDateFormat
        // constructor throw IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(dataFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }
}
