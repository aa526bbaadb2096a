/*
 * Binds resource entries to rows: a title, a subtitle joined from section, grade and subject
 * names, a source badge, a file-type icon and clickable action areas. The source code picks the
 * badge and which action layouts show, and the resource type id picks the icon. Taps on the
 * registered child views reach the owner through the adapter's item-child click listener.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.bean.ResourceListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PadResourceCenterJxsckItemFragmentAdapter  extends BaseQuickAdapter<ResourceListBean, BaseViewHolder> {
    /**
     * 个人资源
     */
    public static final String PERSONAL_RESOURCE = "1";

    public PadResourceCenterJxsckItemFragmentAdapter(@LayoutRes int layoutResId, @Nullable List<ResourceListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ResourceListBean obj) {
        baseViewHolder.setText(R.id.txt_title,obj.getResourceName());
        // Parts are joined with single spaces, and a null part appears as the word null.
        baseViewHolder.setText(R.id.txt_subTitle,   obj.getSectionName() + " " + obj.getGradeName() + " " + obj.getSubjectName());
        //来源 1为个人资源，2为校本资源，3为E库资源
        if ("1".equals(obj.getSource())) {
            // This library's setGone takes a visibility flag, where true shows the view and false
            // sets it GONE, so personal resources show share and both cb layouts while sources 2
            // and 3 hide them.
            baseViewHolder.setBackgroundRes(R.id.iv_source, R.mipmap.icon_geren);
            baseViewHolder.setGone(R.id.layout_share, true);
            baseViewHolder.setGone(R.id.layout_cb,true);
            baseViewHolder.setGone(R.id.layout_cb2,true);
        } else if ("2".equals(obj.getSource())) {
            baseViewHolder.setBackgroundRes(R.id.iv_source, R.mipmap.icon_xiaoben);
            baseViewHolder.setGone(R.id.layout_share, false);
            baseViewHolder.setGone(R.id.layout_cb, false);
            baseViewHolder.setGone(R.id.layout_cb2, false);
        } else if ("3".equals(obj.getSource())) {
            baseViewHolder.setBackgroundRes(R.id.iv_source, R.mipmap.icon_eku);
            baseViewHolder.setGone(R.id.layout_share, false);
            baseViewHolder.setGone(R.id.layout_cb, false);
            baseViewHolder.setGone(R.id.layout_cb2, false);
        }

        // A source other than 1, 2 or 3 matches no branch, so the badge and layouts keep whatever
        // a recycled row last showed.
        baseViewHolder.addOnClickListener(R.id.layout_share);
        baseViewHolder.addOnClickListener(R.id.layout_cb);
        baseViewHolder.addOnClickListener(R.id.layout_yl);
        baseViewHolder.addOnClickListener(R.id.layout_cb2);
        // Type ids are matched as strings; any value outside 1, 2, 3, 4 and 7, including null,
        // falls through to the generic icon.
        String fileType= obj.getResourceTypeId();
        if ("1".equals(fileType)) {
            baseViewHolder.setImageResource(R.id.img,R.mipmap.icon_files_class_word);
        } else if ("2".equals(fileType)) {
            baseViewHolder.setImageResource(R.id.img,R.mipmap.icon_files_class_voice);
        } else if ("3".equals(fileType)) {
            baseViewHolder.setImageResource(R.id.img,R.mipmap.icon_files_class_video);
        } else if ("4".equals(fileType)) {
            baseViewHolder.setImageResource(R.id.img,R.mipmap.icon_files_class_img);
        } else if ("7".equals(fileType)) {
            baseViewHolder.setImageResource(R.id.img,R.mipmap.sdej_dhicon);
        }else {
            baseViewHolder.setImageResource(R.id.img,R.mipmap.icon_files_class_other);
        }
        // tv_share is registered separately from layout_share, so the click handler has to handle
        // both ids.
        baseViewHolder.addOnClickListener(R.id.tv_share);
    }


}
