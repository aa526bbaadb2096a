/*
 * Binds ProvinceResourcesObj rows into a caller-supplied layout. It fills the title and author
 * fields and picks an icon from the file extension. This entity carries no section, grade or
 * source, so those fields are blanked or hidden.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.adapter;

import android.support.annotation.Nullable;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ProvinceResourcesObj;

import java.util.List;

public class ProvinceResourcesAdapter extends BaseQuickAdapter<ProvinceResourcesObj, BaseViewHolder> {
    public ProvinceResourcesAdapter(int layoutResId, @Nullable List<ProvinceResourcesObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ProvinceResourcesObj obj) {
        baseViewHolder.setText(R.id.tv_res_name, obj.getTitle());
        // Cleared explicitly on every bind, so rows reused from another item show no leftover
        // class or kind text.
        baseViewHolder.setText(R.id.tv_cls_name, "");
        baseViewHolder.setText(R.id.tv_kind_name, "");
        baseViewHolder.setText(R.id.tv_author, obj.getAuthor());

        // Extensions are matched case-insensitively, so "DOCX" and "docx" both get the word icon.
        // PDF and spreadsheet files share that icon too. A null or unlisted extension, such as
        // "zip", falls to icon_files_class_other.
        String fileType = obj.getExtension();
        if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType) ||
                "ppt".equalsIgnoreCase(fileType) || "pptx".equalsIgnoreCase(fileType) ||
                "xls".equalsIgnoreCase(fileType) || "xlsx".equalsIgnoreCase(fileType)||
                "pdf".equalsIgnoreCase(fileType)) {
            baseViewHolder.setImageResource(R.id.img, R.mipmap.icon_files_class_word);
        } else if ("mp3".equalsIgnoreCase(fileType) || "wav".equalsIgnoreCase(fileType) ||
                "wma".equalsIgnoreCase(fileType)) {
            baseViewHolder.setImageResource(R.id.img, R.mipmap.icon_files_class_voice);
        } else if ("mp4".equalsIgnoreCase(fileType)|| "flv".equalsIgnoreCase(fileType) ||
                "mpeg".equalsIgnoreCase(fileType) || "wmv".equalsIgnoreCase(fileType) ||
                "mpg".equalsIgnoreCase(fileType) || "avi".equalsIgnoreCase(fileType)) {
            baseViewHolder.setImageResource(R.id.img, R.mipmap.icon_files_class_video);
        } else if ("jpg".equalsIgnoreCase(fileType) || "png".equalsIgnoreCase(fileType)||
                "jpeg".equalsIgnoreCase(fileType) || "bmp".equalsIgnoreCase(fileType)) {
            baseViewHolder.setImageResource(R.id.img, R.mipmap.icon_files_class_img);
        } else if ("fla".equalsIgnoreCase(fileType) || "swf".equalsIgnoreCase(fileType)) {
            baseViewHolder.setImageResource(R.id.img, R.mipmap.sdej_dhicon);
        } else {
            baseViewHolder.setImageResource(R.id.img, R.mipmap.icon_files_class_other);
        }
        // Passes false to setGone for tv_share on every row, since this adapter never sets a
        // source label on it.
        baseViewHolder.setGone(R.id.tv_share, false);
    }
}
