/*
 * Binds province platform resources to rows: the title, the author as subtitle, and an icon chosen
 * from the file extension. Share and cb layouts are hidden on every row, and only the layout_yl
 * area reports taps, through the adapter's item-child click listener.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ProvinceResourcesObj;

import java.util.List;

public class PadResourceCentersptzyItemFragmentAdapter  extends BaseQuickAdapter<ProvinceResourcesObj, BaseViewHolder> {


    public PadResourceCentersptzyItemFragmentAdapter(@LayoutRes int layoutResId, @Nullable List<ProvinceResourcesObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ProvinceResourcesObj obj) {
        //省平台资源不需要共享显示
        baseViewHolder.setGone(R.id.layout_share, false);
        // With this library's setGone, false sets the view GONE, while true would show it.
        baseViewHolder.setGone(R.id.layout_cb, false);
        baseViewHolder.addOnClickListener(R.id.layout_yl);
        baseViewHolder.setText(R.id.txt_title, obj.getTitle());
        baseViewHolder.setText(R.id.txt_subTitle, obj.getAuthor());
        // Extensions are compared case-insensitively, so "DOCX" and "docx" pick the same icon;
        // office documents and pdf share the word icon.
        String fileType= obj. getExtension();
        if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType)
                || "ppt".equalsIgnoreCase(fileType) || "pptx".equalsIgnoreCase(fileType)
                || "xls".equalsIgnoreCase(fileType) || "xlsx".equalsIgnoreCase(fileType)
                || "pdf".equalsIgnoreCase(fileType)) {
            baseViewHolder.setImageResource(R.id.img, R.mipmap.icon_files_class_word);

        } else if ("mp3".equalsIgnoreCase(fileType) || "wav".equalsIgnoreCase(fileType)
                || "wma".equalsIgnoreCase(fileType)) {
            baseViewHolder.setImageResource(R.id.img, R.mipmap.icon_files_class_voice);
        } else if ("mp4".equalsIgnoreCase(fileType) || "flv".equalsIgnoreCase(fileType)
                || "mpeg".equalsIgnoreCase(fileType) || "wmv".equalsIgnoreCase(fileType)
                || "mpg".equalsIgnoreCase(fileType) || "avi".equalsIgnoreCase(fileType)) {
            // mpeg and mpg are listed separately because matching is by whole extension, not by
            // prefix.
            baseViewHolder.setImageResource(R.id.img, R.mipmap.icon_files_class_video);

        } else if ("jpg".equalsIgnoreCase(fileType) || "png".equalsIgnoreCase(fileType)
                || "jpeg".equalsIgnoreCase(fileType) || "bmp".equalsIgnoreCase(fileType)) {
            baseViewHolder.setImageResource(R.id.img, R.mipmap.icon_files_class_img);
        } else if ("fla".equalsIgnoreCase(fileType) || "swf".equalsIgnoreCase(fileType)) {
            baseViewHolder.setImageResource(R.id.img,R.mipmap.sdej_dhicon);
        } else {
            // Anything unmatched, such as "txt" or "zip", gets the generic icon, and so does a
            // null extension, since equalsIgnoreCase returns false for null.
            baseViewHolder.setImageResource(R.id.img, R.mipmap.icon_files_class_other);
        }
    }
}
