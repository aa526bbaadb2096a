/*
 * Binds ResourceListBean rows of a search list into the layout id passed by the caller, in one of
 * two view arrangements chosen by the ispad flag. BaseQuickAdapter calls convert for each bound
 * row. The row gets four text fields. In the pad arrangement the source is shown as an icon, and
 * the share and checkbox layouts are toggled. Otherwise the source is shown as a colored text tag.
 * A file-type icon is then chosen. Clicks on layout_share, layout_cb, layout_yl and tv_share are
 * registered so the host's item-child click listener receives them.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.bean.ResourceListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PersonSearchContentAdapter extends BaseQuickAdapter<ResourceListBean, BaseViewHolder> {
    /**
     * Set once by the constructor; it decides which group of view ids convert writes the source
     * to, so the layout passed in should match the flag.
     */
    boolean ispad = false;
    public PersonSearchContentAdapter(int layoutResId, @Nullable List<ResourceListBean> data, boolean ispad) {
        super(layoutResId, data);
        this.ispad = ispad;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ResourceListBean obj) {
        // These four fields are rewritten on every bind, so a recycled row never keeps text from
        // an earlier item.
        baseViewHolder.setText(R.id.tv_res_name, obj.getResourceName());
        baseViewHolder.setText(R.id.tv_cls_name, obj.getSectionName());
        baseViewHolder.setText(R.id.tv_kind_name, obj.getGradeName());
        baseViewHolder.setText(R.id.tv_author, obj.getSubjectName());
        // Pad arrangement: source "1" passes true to setGone for both layouts, while "2" and "3"
        // pass false, so source 1 rows get the opposite share and checkbox visibility. Sources are
        // compared as "x".equals(...), so a null or unlisted source matches no branch and none of
        // these views are touched.
        if(this.ispad){
            if ("1".equals(obj.getSource())) {
                baseViewHolder.setBackgroundRes(R.id.iv_source, R.mipmap.icon_geren);
                baseViewHolder.setGone(R.id.layout_share, true);
                baseViewHolder.setGone(R.id.layout_cb, true);
            } else if ("2".equals(obj.getSource())) {
                baseViewHolder.setBackgroundRes(R.id.iv_source, R.mipmap.icon_xiaoben);
                baseViewHolder.setGone(R.id.layout_share, false);
                baseViewHolder.setGone(R.id.layout_cb, false);
            } else if ("3".equals(obj.getSource())) {
                baseViewHolder.setBackgroundRes(R.id.iv_source, R.mipmap.icon_eku);
                baseViewHolder.setGone(R.id.layout_share, false);
                baseViewHolder.setGone(R.id.layout_cb, false);
            }
        }else{
            // Phone arrangement: each source code gets its own outline drawable, label and text
            // color parsed from a hex string; for example "2" gives shape_resource_greeline with
            // #10C8A3. A source outside "1" to "3" leaves tv_share unchanged.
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
        }
        // Registered on every row whichever arrangement ran, so the host receives clicks on these
        // ids even when they belong to the unused arrangement.
        baseViewHolder.addOnClickListener(R.id.layout_share);
        baseViewHolder.addOnClickListener(R.id.layout_cb);
        baseViewHolder.addOnClickListener(R.id.layout_yl);
        // The type id is compared as a string: "1" to "4" and "7" have their own icons, and any
        // other value, including "5", "6" or null, falls to icon_files_class_other.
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
        baseViewHolder.addOnClickListener(R.id.tv_share);
    }
}
