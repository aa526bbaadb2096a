/*
 * Binds resource entries to list rows. Each row shows the resource name, stage name, class name
 * and subject name, plus an icon chosen from the file extension of the resource address. Images,
 * video and audio each get their own icon. Word, PowerPoint, Excel, PDF and any other extension
 * share one file icon.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.adapter;

import android.support.annotation.Nullable;

import com.jalrolix.telmedex.support.utils.FileUtils;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ResourcesObj;

import java.util.List;

/**
 * 资源收藏
 */

public class CurriculumMaterialAdapter extends BaseQuickAdapter<ResourcesObj, BaseViewHolder> {
    public CurriculumMaterialAdapter(int layoutResId, @Nullable List<ResourcesObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ResourcesObj obj) {


        // A null resource name shows "-" so the row is never left blank.
        baseViewHolder.setText(R.id.tv_res_name, obj.getResName() == null ? "-" : obj.getResName());

        String clsName = "-";
        // The literal text "null" is treated like a missing value, so both cases fall back to "-".
        if (obj.getClsName() != null && !"null".equals(obj.getClsName())) {
            clsName = obj.getClsName();
        }
        // tv_cls_name receives the stage name, or "-" when it is null. tv_kind_name receives the
        // class name worked out above.
        baseViewHolder.setText(R.id.tv_cls_name, obj.getStageName() == null ? "-" : obj.getStageName());
        baseViewHolder.setText(R.id.tv_kind_name, clsName);
        baseViewHolder.setText(R.id.tv_author, obj.getSubName());
        /**
         * 1.图片 jpg、png、jpeg、bmp

         2.视频 mp4、flv、mpeg、wmv、mpg、avi

         3.音频 mp3、wav、wma

         4.PPT ppt、pptx

         5.WORD doc、docx

         6.EXCEL xls、xlsx
         */
        String fileType = FileUtils.getFileType(obj.getResAddress());
        // Extensions are compared ignoring case, so "PNG" or "Mp4" pick the same icon as their
        // lower-case forms.
        if ("jpg".equalsIgnoreCase(fileType)
                || "png".equalsIgnoreCase(fileType)
                || "jpeg".equalsIgnoreCase(fileType)
                || "bmp".equalsIgnoreCase(fileType)) {
            baseViewHolder.setImageResource(R.id.img, R.mipmap.zyzx_zpicon);

        } else if ("mp4".equalsIgnoreCase(fileType)
                || "flv".equalsIgnoreCase(fileType)
                || "mpeg".equalsIgnoreCase(fileType)
                || "wmv".equalsIgnoreCase(fileType)
                || "mpg".equalsIgnoreCase(fileType)
                || "avi".equalsIgnoreCase(fileType)) {
            baseViewHolder.setImageResource(R.id.img, R.mipmap.zyzx_spicon);

        } else if ("mp3".equalsIgnoreCase(fileType)
                || "wav".equalsIgnoreCase(fileType)
                || "wma".equalsIgnoreCase(fileType)) {
            baseViewHolder.setImageResource(R.id.img, R.mipmap.zyzx_ypicon);

        } else if ("doc".equalsIgnoreCase(fileType)
                || "docx".equalsIgnoreCase(fileType)) {
            baseViewHolder.setImageResource(R.id.img, R.mipmap.zyzx_wjicon);

        } else if ("ppt".equalsIgnoreCase(fileType)
                || "pptx".equalsIgnoreCase(fileType)) {
            baseViewHolder.setImageResource(R.id.img, R.mipmap.zyzx_wjicon);

        } else if ("xls".equalsIgnoreCase(fileType)
                || "xlsx".equalsIgnoreCase(fileType)) {
            baseViewHolder.setImageResource(R.id.img, R.mipmap.zyzx_wjicon);

        } else if ("pdf".equalsIgnoreCase(fileType)) {
            baseViewHolder.setImageResource(R.id.img, R.mipmap.zyzx_wjicon);

        } else {
            // Any extension not listed above, including an empty one, falls through to the shared
            // file icon.
            baseViewHolder.setImageResource(R.id.img, R.mipmap.zyzx_wjicon);
        }
    }

}
