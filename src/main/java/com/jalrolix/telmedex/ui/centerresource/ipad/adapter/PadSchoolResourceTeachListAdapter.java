/*
 * Binds teaching list entries to rows with the paper name, a section, grade and subject subtitle,
 * a fixed paper icon and always the same source badge. Share, cb and yl layouts are hidden on
 * every row, and no child views are registered for taps.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.bean.ResourceTeachListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PadSchoolResourceTeachListAdapter  extends BaseQuickAdapter<ResourceTeachListBean, BaseViewHolder> {

    public PadSchoolResourceTeachListAdapter(@LayoutRes int layoutResId, @Nullable List<ResourceTeachListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ResourceTeachListBean obj) {
        baseViewHolder.setText(R.id.txt_title,obj.getPaperName());
        baseViewHolder.setText(R.id.txt_subTitle,obj.getSectionName()+" "+ obj.getGradeName() + " "+ obj.getSubjectName());
        baseViewHolder.setImageResource(R.id.img,R.mipmap.sdej_sjzyicon);

            baseViewHolder.setBackgroundRes(R.id.iv_source, R.mipmap.icon_jiaofuku);
            baseViewHolder.setGone(R.id.layout_share, false);
            baseViewHolder.setGone(R.id.layout_cb, false);
            baseViewHolder.setGone(R.id.layout_yl, false);

    }

    /**
     * Formats epoch milliseconds with the given pattern through a new SimpleDateFormat on each
     * call; a null millSec throws on unboxing.
     */
    private String transferLongToDate(String dateFormat, Long millSec) {
        SimpleDateFormat sdf= new SimpleDateFormat(dateFormat);
        Date date= new Date(millSec);
        return sdf.format(date);
    }
}
