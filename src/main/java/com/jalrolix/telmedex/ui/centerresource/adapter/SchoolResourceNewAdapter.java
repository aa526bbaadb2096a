/*
 * Binds school resource items to list rows for a BaseQuickAdapter. Each row gets the resource
 * name, grade name, classify name and nick name, plus the creation date formatted as a day. An
 * icon is chosen by the file type of the resource URL. The row's share view is registered as a
 * child click target for any item-child click listener on the list. Apart from the date, the row
 * logic matches the personal resource adapter, and both use the same row view ids.
 */
package com.jalrolix.telmedex.ui.centerresource.adapter;

import android.support.annotation.Nullable;

import com.jalrolix.telmedex.support.utils.FileUtils;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.response.SchoolResourceObjResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SchoolResourceNewAdapter extends BaseQuickAdapter<SchoolResourceObjResponse.SchoolResourceObj, BaseViewHolder> {


    public SchoolResourceNewAdapter(int layoutResId, @Nullable List<SchoolResourceObjResponse.SchoolResourceObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SchoolResourceObjResponse.SchoolResourceObj aheduResourceObj) {

        baseViewHolder.setText(R.id.tv_res_name, aheduResourceObj.getResourceName());
        baseViewHolder.setText(R.id.tv_cls_name, aheduResourceObj.getGradeName());
        baseViewHolder.setText(R.id.tv_kind_name, aheduResourceObj.getClassifyName());
        baseViewHolder.setText(R.id.tv_author, aheduResourceObj.getNickName());
        // The creation time is read as milliseconds since the epoch and shown as a day only; for
        // example, 86400000 formats as 1970-01-02 when the default time zone is UTC.
        baseViewHolder.setText(R.id.tv_date, transferLongToDate("yyyy-MM-dd", Long.valueOf(aheduResourceObj.getCreateTime())));

        // Matching ignores case, and a null type equals none of the literals, so it ends at the
        // generic icon.
        String fileType = FileUtils.getFileType(aheduResourceObj.getResourceURL());
        if ("jpg".equalsIgnoreCase(fileType) ||
                "png".equalsIgnoreCase(fileType) ||
                "jpeg".equalsIgnoreCase(fileType) ||
                "bmp".equalsIgnoreCase(fileType)) {

            baseViewHolder.setBackgroundRes(R.id.img, R.mipmap.ic_res_img);

        } else if ("mp4".equalsIgnoreCase(fileType) ||
                "flv".equalsIgnoreCase(fileType) ||
                "mpeg".equalsIgnoreCase(fileType) ||
                "wmv".equalsIgnoreCase(fileType) ||
                "mpg".equalsIgnoreCase(fileType) ||
                "avi".equalsIgnoreCase(fileType)) {
            baseViewHolder.setBackgroundRes(R.id.img, R.mipmap.ic_res_video);

        } else if ("mp3".equalsIgnoreCase(fileType) ||
                "wav".equalsIgnoreCase(fileType) ||
                "wma".equalsIgnoreCase(fileType)) {
            baseViewHolder.setBackgroundRes(R.id.img, R.mipmap.ic_res_mp3);

        } else if ("doc".equalsIgnoreCase(fileType) ||
                "docx".equalsIgnoreCase(fileType)) {

            baseViewHolder.setBackgroundRes(R.id.img, R.mipmap.ic_res_doc);

        } else if ("ppt".equalsIgnoreCase(fileType) ||
                "pptx".equalsIgnoreCase(fileType)) {
            baseViewHolder.setBackgroundRes(R.id.img, R.mipmap.ic_res_ppt);

        } else if ("xls".equalsIgnoreCase(fileType) ||
                "xlsx".equalsIgnoreCase(fileType)) {
            baseViewHolder.setBackgroundRes(R.id.img, R.mipmap.ic_res_xls);

        } else {
            // pdf is tested last, so an unlisted type such as "zip" gets ic_res_other.
            if ("pdf".equalsIgnoreCase(fileType)) {
                baseViewHolder.setBackgroundRes(R.id.img, R.mipmap.ic_res_pdf);
            } else {
                baseViewHolder.setBackgroundRes(R.id.img, R.mipmap.ic_res_other);
            }
        }

        // Registers the share view so that taps on it reach the list's item-child click listener.
        baseViewHolder.addOnClickListener(R.id.tv_share);

    }

    /**
     * Formats millSec with the given pattern in the device's default locale and time zone. A new
     * SimpleDateFormat is built on each call, so no formatter instance is shared between rows.
     */
    private String transferLongToDate(String dateFormat, Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }

}
