/*
 * Binds each PersonalResourceObj in the personal resource list to one row. Each row shows the
 * name, grade, classify name and nickname, plus the creation time rendered as a day by
 * transferLongToDate. The row icon comes from the file extension of the resource URL, and the
 * share view is registered for child clicks. BaseQuickAdapter calls convert once per bound row,
 * and every view is set on each call.
 */
package com.jalrolix.telmedex.ui.resourcecenter.adapter;

import android.support.annotation.Nullable;

import com.jalrolix.telmedex.support.utils.FileUtils;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.response.PersonalResourceObj;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的资源的adapter
 */

public class PersonalResourceAdapter extends BaseQuickAdapter<PersonalResourceObj, BaseViewHolder> {


    public PersonalResourceAdapter(int layoutResId, @Nullable List<PersonalResourceObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalResourceObj item) {

        helper.setText(R.id.tv_res_name, item.getResourceName());
        helper.setText(R.id.tv_cls_name, item.getGradeName());
        helper.setText(R.id.tv_kind_name, item.getClassifyName());
        helper.setText(R.id.tv_author, item.getNickName());
        // The creation time is read as epoch milliseconds and cut to day precision, so the time of
        // day never shows.
        helper.setText(R.id.tv_date, transferLongToDate("yyyy-MM-dd", Long.valueOf(item.getCreateTime())));

        String fileType = FileUtils.getFileType(item.getResourceURL());
        // Case is ignored, and the final else covers null and any extension not listed. Because
        // every branch sets the background, a reused row view always gets the icon for its current
        // item.
        if("jpg".equalsIgnoreCase(fileType)||
                "png".equalsIgnoreCase(fileType)||
                "jpeg".equalsIgnoreCase(fileType)||
                "bmp".equalsIgnoreCase(fileType)) {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_img);
        }else if("mp4".equalsIgnoreCase(fileType)||
                 "flv".equalsIgnoreCase(fileType)||
                "mpeg".equalsIgnoreCase(fileType)||
                "wmv".equalsIgnoreCase(fileType)||
                "mpg".equalsIgnoreCase(fileType)||
                "avi".equalsIgnoreCase(fileType)) {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_video);
        }else if("mp3".equalsIgnoreCase(fileType)||
                 "wav".equalsIgnoreCase(fileType)||
                 "wma".equalsIgnoreCase(fileType)) {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_mp3);
        }else if("doc".equalsIgnoreCase(fileType)||
                 "docx".equalsIgnoreCase(fileType)) {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_doc);
        }else if("ppt".equalsIgnoreCase(fileType)||
                 "pptx".equalsIgnoreCase(fileType)) {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_ppt);
        }else if("xls".equalsIgnoreCase(fileType)||
                 "xlsx".equalsIgnoreCase(fileType)) {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_xls);
        }else if("pdf".equalsIgnoreCase(fileType)) {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_pdf);
        }else {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_other);
        }

        // Share taps go to the caller's item child click listener, not to the row click.
        helper.addOnClickListener(R.id.tv_share);
    }

    /**
     * Formats millSec, milliseconds since the epoch, with the given pattern in the device's
     * default time zone and locale. A new SimpleDateFormat is built on every call, so no formatter
     * is shared between rows. For example, 0 with yyyy-MM-dd gives 1970-01-01 in UTC. A null
     * millSec fails when it is unboxed for the Date constructor.
     */
    private String transferLongToDate(String dateFormat, Long millSec) {
        SimpleDateFormat sdf= new SimpleDateFormat(dateFormat);
        Date date= new Date(millSec);
        return sdf.format(date);
    }
}
