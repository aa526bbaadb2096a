/*
 * Binds ResourceListBean search results into a caller-supplied layout. Each row gets four text
 * fields, a colored source tag on tv_share and a file-type icon. It then registers tv_share for
 * child clicks, so the host's item-child click listener can act on the tag.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.bean.ResourceListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchContentAdapter extends BaseQuickAdapter<ResourceListBean, BaseViewHolder> {
    public SearchContentAdapter(int layoutResId, @Nullable List<ResourceListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ResourceListBean obj) {
        baseViewHolder.setText(R.id.tv_res_name, obj.getResourceName());
        baseViewHolder.setText(R.id.tv_cls_name, obj.getSectionName());
        baseViewHolder.setText(R.id.tv_kind_name, obj.getGradeName());
        baseViewHolder.setText(R.id.tv_author, obj.getSubjectName());
        // Null-safe string comparison of the source: "1", "2" and "3" each set a drawable, label
        // and hex text color; for example "1" gives shape_resource_blueline with #1C89FE, and
        // other values leave tv_share as it was.
        if ("1".equals(obj.getSource())) {
            baseViewHolder.setBackgroundRes(R.id.tv_share, R.drawable.shape_resource_blueline);
            baseViewHolder.setText(R.id.tv_share, "个人");
            baseViewHolder
                    .setTextColor(R.id.tv_share, Color.parseColor("#1C89FE"));
        } else if ("2".equals(obj.getSource())) {
            baseViewHolder.setBackgroundRes(R.id.tv_share, R.drawable.shape_resource_greeline);
            baseViewHolder.setText(R.id.tv_share, "校本");
            baseViewHolder
                    .setTextColor(R.id.tv_share, Color.parseColor("#10C8A3"));
        } else if ("3".equals(obj.getSource())) {
            baseViewHolder.setBackgroundRes(R.id.tv_share, R.drawable.shape_resource_yellowline);
            baseViewHolder.setText(R.id.tv_share, "e库");
            baseViewHolder
                    .setTextColor(R.id.tv_share, Color.parseColor("#F6A710"));
        }
        // Icons follow the string type id; "7" uses sdej_dhicon, and a null or unknown id uses
        // icon_files_class_other.
        String fileType = obj.getResourceTypeId();
        if ("1".equals(fileType)) {
            baseViewHolder.setImageResource(R.id.img, R.mipmap.icon_files_class_word);
        } else if ("2".equals(fileType)) {
            baseViewHolder.setImageResource(R.id.img, R.mipmap.icon_files_class_voice);
        } else if ("3".equals(fileType)) {
            baseViewHolder.setImageResource(R.id.img, R.mipmap.icon_files_class_video);
        } else if ("4".equals(fileType)) {
            baseViewHolder.setImageResource(R.id.img, R.mipmap.icon_files_class_img);
        } else if ("7".equals(fileType)) {
            baseViewHolder.setImageResource(R.id.img, R.mipmap.sdej_dhicon);
        } else {
            baseViewHolder.setImageResource(R.id.img, R.mipmap.icon_files_class_other);
        }
        // Registered after binding, so every row's tag is clickable whatever its source value.
        baseViewHolder.addOnClickListener(R.id.tv_share);
    }
}
