/*
 * Binds each school resource entry to one row. Each row shows the resource name, grade, classify
 * name, uploader nickname and creation day, plus a type icon picked from the extension of the
 * resource URL. The share view is registered as a child click target. BaseQuickAdapter calls
 * convert for each bound row, and the private transferLongToDate helper turns the stored
 * millisecond time into text.
 */
package com.jalrolix.telmedex.ui.resourcecenter.adapter;

import android.support.annotation.Nullable;

import com.jalrolix.telmedex.support.utils.FileUtils;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.response.SchoolResourceObjResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 学校中心的资源的Adapter
 */

public class SchoolResourceAdapter extends BaseQuickAdapter<SchoolResourceObjResponse.SchoolResourceObj, BaseViewHolder> {


    /**
     * The row layout id comes from the caller, so the same adapter can drive different item
     * layouts as long as they contain the ids used in convert.
     */
    public SchoolResourceAdapter(int layoutResId, @Nullable List<SchoolResourceObjResponse.SchoolResourceObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolResourceObjResponse.SchoolResourceObj item) {
        helper.setText(R.id.tv_res_name, item.getResourceName());
        helper.setText(R.id.tv_cls_name, item.getGradeName());
        helper.setText(R.id.tv_kind_name, item.getClassifyName());
        helper.setText(R.id.tv_author, item.getNickName());
        // The creation time is taken as epoch milliseconds and formatted to year-month-day, so two
        // uploads on the same day show the same date.
        helper.setText(R.id.tv_date, transferLongToDate("yyyy-MM-dd", Long.valueOf(item.getCreateTime())));

        String fileType = FileUtils.getFileType(item.getResourceURL());
        // Branches are tested in order and each compares without case. A value such as MP4 picks
        // the video icon, while null or an unknown extension reaches the last else and gets the
        // generic icon.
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

        // Share taps are delivered to the item child click listener with the row position.
        helper.addOnClickListener(R.id.tv_share);
    }

    /**
     * Builds a new SimpleDateFormat per call in the default zone and locale. For example, 86400000
     * with yyyy-MM-dd gives 1970-01-02 in UTC.
     */
    private String transferLongToDate(String dateFormat, Long millSec) {
        SimpleDateFormat sdf= new SimpleDateFormat(dateFormat);
        Date date= new Date(millSec);
        return sdf.format(date);
    }
}
