/*
 * Binds extension resource entries to list rows, turning numeric code strings into labels and
 * icons. convert fills in the title and time, a category label from getClassifyName, a source
 * badge from getSource and a file-type icon from getResourceTypeId. It then registers the reset
 * and delete buttons as child-click targets, which are delivered through the BaseQuickAdapter's
 * child-click listener.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.adapter;

import android.util.Log;
import android.view.View;

import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishStep2ResouceObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmedex.weibo.R;

import java.util.List;

/**
 * PublishStep2 课程拓展资源列表
 *
 */
public class PublishStep2ExpandResouceAdapter extends BaseQuickAdapter<PublishStep2ResouceObj, BaseViewHolder> {

    /**
     * The item count is captured once in the constructor, so later changes to the data list do not
     * update it.
     */
    private int index = 0;

    public PublishStep2ExpandResouceAdapter(int layoutResId, List<PublishStep2ResouceObj> data) {
        super(layoutResId, data);
        index = data.size();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PublishStep2ResouceObj acObj) {
        baseViewHolder.setText(R.id.tv_title, acObj.getResourceNameX());
        Log.e("@@##", "++++++++++acObj.getClassifyName()" + acObj.getClassifyName());
        Log.e("@@##", "++++++++++baseViewHolder.getAdapterPosition()" + baseViewHolder.getAdapterPosition());
        Log.e("@@##", "++++++++++index" + index);
        // The bottom spacer shows only on the last item, and only when that item's position is
        // above 5, so at least seven items are needed. For example, with 8 items position 7 shows
        // it and positions 0 to 6 hide it.
        if (baseViewHolder.getAdapterPosition() == index - 1 && baseViewHolder.getAdapterPosition() > 5) {
            baseViewHolder.getView(com.jalrolix.telmedex.teacher.R.id.space).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(com.jalrolix.telmedex.teacher.R.id.space).setVisibility(View.GONE);
        }
        // Codes 1 to 4 choose the category text. Any other value leaves tv_resoucetype unchanged,
        // which on a recycled holder keeps the previous item's label.
        if ("1".equals(acObj.getClassifyName())) {
            baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_resoucetype, "同步资源");
        } else if ("2".equals(acObj.getClassifyName())) {
            baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_resoucetype, "同步试题");
        } else if ("3".equals(acObj.getClassifyName())) {
            baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_resoucetype, "拓展资源");
        } else if ("4".equals(acObj.getClassifyName())) {
            baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_resoucetype, "图片资源");
        }

        baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_time, acObj.getCreateTimeX());

        // Source codes 1 to 3 choose the badge. Other values leave iv_status as it was.
        if ("1".equals(acObj.getSource())) {
            baseViewHolder.setImageResource(com.jalrolix.telmedex.teacher.R.id.iv_status, com.jalrolix.telmedex.teacher.R.mipmap.icon_geren);
        } else if ("2".equals(acObj.getSource())) {
            baseViewHolder.setImageResource(com.jalrolix.telmedex.teacher.R.id.iv_status, com.jalrolix.telmedex.teacher.R.mipmap.icon_xiaoben);
        } else if ("3".equals(acObj.getSource())) {
            baseViewHolder.setImageResource(com.jalrolix.telmedex.teacher.R.id.iv_status, com.jalrolix.telmedex.teacher.R.mipmap.icon_eku);
        }

        // Codes 1 to 5 choose the word, voice, video, image or other icon. Any unmatched code also
        // falls back to the other icon, so iv_type is always set.
        if ("1".equals(acObj.getResourceTypeId())) {
            baseViewHolder.setImageResource(com.jalrolix.telmedex.teacher.R.id.iv_type, com.jalrolix.telmedex.teacher.R.mipmap.icon_files_class_word);
        } else if ("2".equals(acObj.getResourceTypeId())) {
            baseViewHolder.setImageResource(com.jalrolix.telmedex.teacher.R.id.iv_type, com.jalrolix.telmedex.teacher.R.mipmap.icon_files_class_voice);
        } else if ("3".equals(acObj.getResourceTypeId())) {
            baseViewHolder.setImageResource(com.jalrolix.telmedex.teacher.R.id.iv_type, com.jalrolix.telmedex.teacher.R.mipmap.icon_files_class_video);
        } else if ("4".equals(acObj.getResourceTypeId())) {
            baseViewHolder.setImageResource(com.jalrolix.telmedex.teacher.R.id.iv_type, com.jalrolix.telmedex.teacher.R.mipmap.icon_files_class_img);
        } else if ("5".equals(acObj.getResourceTypeId())) {
            baseViewHolder.setImageResource(com.jalrolix.telmedex.teacher.R.id.iv_type, com.jalrolix.telmedex.teacher.R.mipmap.icon_files_class_other);
        } else {
            baseViewHolder.setImageResource(com.jalrolix.telmedex.teacher.R.id.iv_type, com.jalrolix.telmedex.teacher.R.mipmap.icon_files_class_other);
        }

        // Registered on every row, so both buttons report child clicks with the item's position.
        baseViewHolder.addOnClickListener(com.jalrolix.telmedex.teacher.R.id.tv_reset_btn);
        baseViewHolder.addOnClickListener(com.jalrolix.telmedex.teacher.R.id.tv_delete_btn);

    }
}
