/*
 * Binds ResourceListBean rows into a caller-supplied layout. Each row gets four text fields, a
 * colored source tag on tv_share and a file-type icon. Unlike the search adapters, it registers no
 * child click listeners, so only whole-item clicks reach the host.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.bean.ResourceListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PersonalResourceNewAdapter extends BaseQuickAdapter<ResourceListBean, BaseViewHolder> {

    public PersonalResourceNewAdapter(int layoutResId, @Nullable List<ResourceListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ResourceListBean obj) {
        baseViewHolder.setText(R.id.tv_res_name, obj.getResourceName());
        baseViewHolder.setText(R.id.tv_cls_name, obj.getSectionName());
        baseViewHolder.setText(R.id.tv_kind_name, obj.getGradeName());
        baseViewHolder.setText(R.id.tv_author, obj.getSubjectName());
        // Source "1", "2" or "3" selects a matching drawable, label and hex color for tv_share;
        // for example "3" gives shape_resource_yellowline with #F6A710. Because the comparisons
        // are null-safe, a null or other source changes nothing on tv_share.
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
        // The resource type id arrives as a string; "7" maps to sdej_dhicon, and every value not
        // listed, null included, gets the generic other icon.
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
    }
}
