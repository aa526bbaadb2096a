/*
 * Binds each ResourceDetailObj to a quick-adapter row by setting the resource name and choosing an
 * icon from the file extension of its preview URL, grouped into documents, audio, video, images,
 * flash and a fallback.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.adapter;

import android.support.annotation.Nullable;

import com.jalrolix.telmedex.support.utils.FileUtils;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ResourceDetailObj;

import java.util.List;

public class PadCurriculumMaterialAdapter extends BaseQuickAdapter<ResourceDetailObj, BaseViewHolder> {
    /**
     * The row layout id and the optional initial data are passed straight to BaseQuickAdapter.
     */
    public PadCurriculumMaterialAdapter(int layoutResId, @Nullable List<ResourceDetailObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceDetailObj item) {
        helper.setText(R.id.tv_res_name, item.getResourceName());
        // The extension is compared without regard to case, so "PNG" takes the image icon. A null
        // type matches no literal and falls through to the fallback icon, for example when
        // FileUtils.getFileType returns null.
        String fileType = FileUtils.getFileType(item.getResourcePreviewUrl());
        if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType)) {
            helper.setImageResource(R.id.img, R.mipmap.icon_files_class_word);
        } else if ("ppt".equalsIgnoreCase(fileType) || "pptx".equalsIgnoreCase(fileType)) {
            helper.setImageResource(R.id.img, R.mipmap.icon_files_class_word);
        } else if ("xls".equalsIgnoreCase(fileType) || "xlsx".equalsIgnoreCase(fileType)) {
            helper.setImageResource(R.id.img, R.mipmap.icon_files_class_word);
        } else if ("pdf".equalsIgnoreCase(fileType)) {
            helper.setImageResource(R.id.img, R.mipmap.icon_files_class_word);
        } else if ("mp3".equalsIgnoreCase(fileType) || "wav".equalsIgnoreCase(fileType) || "wma".equalsIgnoreCase(fileType)) {
            helper.setImageResource(R.id.img, R.mipmap.icon_files_class_voice);
        } else if ("mp4".equalsIgnoreCase(fileType) || "flv".equalsIgnoreCase(fileType) || "mpeg".equalsIgnoreCase(fileType) || "wmv".equalsIgnoreCase(fileType) || "mpg".equalsIgnoreCase(fileType) || "avi".equalsIgnoreCase(fileType)) {
            helper.setImageResource(R.id.img, R.mipmap.icon_files_class_video);
        } else if ("jpg".equalsIgnoreCase(fileType) || "png".equalsIgnoreCase(fileType) || "jpeg".equalsIgnoreCase(fileType) || "bmp".equalsIgnoreCase(fileType)) {
            helper.setImageResource(R.id.img, R.mipmap.icon_files_class_img);
        } else if ("fla".equalsIgnoreCase(fileType) || "swf".equalsIgnoreCase(fileType)) {
            helper.setImageResource(R.id.img, R.mipmap.sdej_dhicon);
        } else {
            helper.setImageResource(R.id.img, R.mipmap.icon_files_class_other);
        }
    }
}
