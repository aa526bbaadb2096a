/*
 * Binds exam paper entries to rows with a title, a section, grade and subject subtitle, a fixed
 * paper icon, and a badge and action layouts chosen by the paper source code. Only the share and
 * cb2 areas are registered for taps, which the owner receives through the adapter's item-child
 * click listener. transferLongToDate is a standalone formatter from epoch milliseconds to a
 * pattern string.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SelectionPaperObj;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PadSchoolResourceNewAdapter  extends BaseQuickAdapter<SelectionPaperObj, BaseViewHolder> {

    public PadSchoolResourceNewAdapter(@LayoutRes int layoutResId, @Nullable List<SelectionPaperObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SelectionPaperObj obj) {
        baseViewHolder.setText(R.id.txt_title,obj.getPaperName());
        baseViewHolder.setText(R.id.txt_subTitle,obj.getSectionName()+" "+ obj.getGrade() + " "+ obj.getSubject());
        baseViewHolder.setImageResource(R.id.img,R.mipmap.sdej_sjzyicon);

        //来源 0为个人试卷，1为校本,2为E库 3为教辅
        if ("0".equals(obj.getPaperSource())) {
            // Personal papers (code 0) show share and cb2 and hide cb; codes 1 to 3 hide all three
            // and differ only in the badge.
            baseViewHolder.setBackgroundRes(R.id.iv_source, R.mipmap.icon_geren);
            baseViewHolder.setGone(R.id.layout_share, true);
            baseViewHolder.setGone(R.id.layout_cb,false);
            baseViewHolder.setGone(R.id.layout_cb2,true);
        } else if ("1".equals(obj.getPaperSource())) {
            baseViewHolder.setBackgroundRes(R.id.iv_source, R.mipmap.icon_xiaoben);
            baseViewHolder.setGone(R.id.layout_share, false);
            baseViewHolder.setGone(R.id.layout_cb, false);
            baseViewHolder.setGone(R.id.layout_cb2, false);
        } else if ("2".equals(obj.getPaperSource())) {
            baseViewHolder.setBackgroundRes(R.id.iv_source, R.mipmap.icon_juanku);
            baseViewHolder.setGone(R.id.layout_share, false);
            baseViewHolder.setGone(R.id.layout_cb, false);
            baseViewHolder.setGone(R.id.layout_cb2, false);
        } else if ("3".equals(obj.getPaperSource())) {
            baseViewHolder.setBackgroundRes(R.id.iv_source, R.mipmap.icon_jiaofuku);
            baseViewHolder.setGone(R.id.layout_share, false);
            baseViewHolder.setGone(R.id.layout_cb, false);
            baseViewHolder.setGone(R.id.layout_cb2, false);

        }
        // layout_yl is shown on every row regardless of source; an unknown source code skips all
        // branches and leaves the recycled row's badge and layouts as they were.
        baseViewHolder.setGone(R.id.layout_yl,true);
        baseViewHolder.addOnClickListener(R.id.layout_share);
        baseViewHolder.addOnClickListener(R.id.layout_cb2);
    }

    /**
     * A fresh SimpleDateFormat is built on each call, in the default locale and time zone; millSec
     * is unboxed, so passing null throws NullPointerException.
     */
    private String transferLongToDate(String dateFormat, Long millSec) {
        SimpleDateFormat sdf= new SimpleDateFormat(dateFormat);
        Date date= new Date(millSec);
        return sdf.format(date);
    }
}
