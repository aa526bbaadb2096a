/*
 * Binds each ResourcesPushObj to one row. Each row shows the resource name, grade, kind, nickname
 * and the leading day part of the share time. A type icon is chosen from the item's file type
 * field. BaseQuickAdapter calls convert per bound row, and every view is set on each call, so
 * recycled rows show only their current item.
 */
package com.jalrolix.telmedex.ui.resourcecenter.adapter;

import android.support.annotation.Nullable;

import com.jalrolix.telmedex.support.utils.FileUtils;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ResourcesPushObj;

import java.util.List;

/**
 * 老师推送的Adapter
 */

public class TeacherPushAdapter extends BaseQuickAdapter<ResourcesPushObj, BaseViewHolder> {


    /**
     * The caller chooses the row layout, which must contain the ids used in convert.
     */
    public TeacherPushAdapter(int layoutResId, @Nullable List<ResourcesPushObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourcesPushObj item) {

        helper.setText(R.id.tv_res_name, item.getResName());
        helper.setText(R.id.tv_cls_name, item.getGradeName());
        helper.setText(R.id.tv_kind_name, item.getResKindName());
        helper.setText(R.id.tv_author, item.getNickName());
        // Keeps only the first ten characters, so a value shaped like YYYY-MM-DD hh:mm:ss shows as
        // YYYY-MM-DD. A null or shorter value sets empty text, which also clears text left on a
        // reused view.
        if (item.getShareTime() != null && item.getShareTime().length() >= 10) {
            helper.setText(R.id.tv_date, item.getShareTime().substring(0, 10));
        } else {
            helper.setText(R.id.tv_date, "");
        }



        // The extension comes from the item's file type field passed through
        // FileUtils.getFileType, not from a URL. Case is ignored, and null or unlisted values get
        // the generic icon from the final else.
        String fileType = FileUtils.getFileType(item.getFileType());
        if ("jpg".equalsIgnoreCase(fileType) ||
                "png".equalsIgnoreCase(fileType) ||
                "jpeg".equalsIgnoreCase(fileType) ||
                "bmp".equalsIgnoreCase(fileType)) {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_img);
        } else if ("mp4".equalsIgnoreCase(fileType) ||
                "flv".equalsIgnoreCase(fileType) ||
                "mpeg".equalsIgnoreCase(fileType) ||
                "wmv".equalsIgnoreCase(fileType) ||
                "mpg".equalsIgnoreCase(fileType) ||
                "avi".equalsIgnoreCase(fileType)) {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_video);
        } else if ("mp3".equalsIgnoreCase(fileType) ||
                "wav".equalsIgnoreCase(fileType) ||
                "wma".equalsIgnoreCase(fileType)) {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_mp3);
        } else if ("doc".equalsIgnoreCase(fileType) ||
                "docx".equalsIgnoreCase(fileType)) {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_doc);
        } else if ("ppt".equalsIgnoreCase(fileType) ||
                "pptx".equalsIgnoreCase(fileType)) {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_ppt);
        } else if ("xls".equalsIgnoreCase(fileType) ||
                "xlsx".equalsIgnoreCase(fileType)) {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_xls);
        } else if ("pdf".equalsIgnoreCase(fileType)) {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_pdf);
        } else {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_other);
        }
    }
}
