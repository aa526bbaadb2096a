/*
 * Fills one list row per PublishStep2ResouceObj using only that item's fields: the title, the
 * classify name and the creation time cut at its first dot. It also sets a check icon from the
 * item's own isSelect flag, an origin badge from the source code and a file-type icon from the
 * resource type code. convert keeps no state between rows, so a recycled row is rebuilt entirely
 * from its new item. The ll_select area is registered as a child click target. The code that owns
 * the adapter receives those taps, and it must change isSelect and rebind the row before the check
 * icon changes.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.adapter;

import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishStep2ResouceObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmedex.weibo.R;

import java.util.List;

public class PublishStep2ResouceAdapter extends BaseQuickAdapter<PublishStep2ResouceObj, BaseViewHolder> {

    private List<PublishStep2ResouceObj> selectResouceObjList;

    public PublishStep2ResouceAdapter(int layoutResId, List<PublishStep2ResouceObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PublishStep2ResouceObj acObj) {
        baseViewHolder.setText(R.id.tv_title, acObj.getResourceNameX());
        baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_resoucetype, acObj.getClassifyName());
        // getCreateTimeX must not be null, because indexOf is called on it directly. Everything
        // from the first dot on is dropped, so "10:15:30.0" is shown as "10:15:30", and a value
        // with no dot is shown unchanged.
        if (acObj.getCreateTimeX().indexOf(".") != -1) {
            int index = acObj.getCreateTimeX().indexOf(".");
            String tv_time_content = acObj.getCreateTimeX().substring(0, index);
            baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_time, tv_time_content);
        } else {
            baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_time, acObj.getCreateTimeX());
        }
        // The check icon comes from the item's flag, not the row position, so a recycled row shows
        // the right state as soon as it is rebound.
        if (acObj.isSelect()) {
            baseViewHolder.setImageResource(com.jalrolix.telmedex.teacher.R.id.iv_select, com.jalrolix.telmedex.teacher.R.mipmap.btn_questions_list_select);
        } else {
            baseViewHolder.setImageResource(com.jalrolix.telmedex.teacher.R.id.iv_select, com.jalrolix.telmedex.teacher.R.mipmap.btn_questions_delete);
        }

        // Codes are compared as "1".equals(...), so a null source or type id just matches no
        // branch. A source outside "1" to "3" sets no image on iv_status.
        if ("1".equals(acObj.getSource())) {
            //个人
            baseViewHolder.setImageResource(com.jalrolix.telmedex.teacher.R.id.iv_status, com.jalrolix.telmedex.teacher.R.mipmap.icon_geren);
        } else if ("2".equals(acObj.getSource())) {
            //校本
            baseViewHolder.setImageResource(com.jalrolix.telmedex.teacher.R.id.iv_status, com.jalrolix.telmedex.teacher.R.mipmap.icon_xiaoben);
        } else if ("3".equals(acObj.getSource())) {
            //eku
            baseViewHolder.setImageResource(com.jalrolix.telmedex.teacher.R.id.iv_status, com.jalrolix.telmedex.teacher.R.mipmap.icon_eku);
        }

        //1 word（文字） 2 voice（音频） 3 video（视频） 4 img（图片）
        if ("1".equals(acObj.getResourceTypeId())) {
            //word
            baseViewHolder.setImageResource(com.jalrolix.telmedex.teacher.R.id.iv_type, com.jalrolix.telmedex.teacher.R.mipmap.icon_files_class_word);
        } else if ("2".equals(acObj.getResourceTypeId())) {
            //voice
            baseViewHolder.setImageResource(com.jalrolix.telmedex.teacher.R.id.iv_type, com.jalrolix.telmedex.teacher.R.mipmap.icon_files_class_voice);
        } else if ("3".equals(acObj.getResourceTypeId())) {
            //video
            baseViewHolder.setImageResource(com.jalrolix.telmedex.teacher.R.id.iv_type, com.jalrolix.telmedex.teacher.R.mipmap.icon_files_class_video);
        } else if ("4".equals(acObj.getResourceTypeId())) {
            //img
            baseViewHolder.setImageResource(com.jalrolix.telmedex.teacher.R.id.iv_type, com.jalrolix.telmedex.teacher.R.mipmap.icon_files_class_img);
        } else if ("7".equals(acObj.getResourceTypeId())) {
            // Type code "7" has its own icon here. PublishStep2ResouceRadioAdapter has no such
            // branch and shows the generic other icon for it.
            baseViewHolder.setImageResource(com.jalrolix.telmedex.teacher.R.id.iv_type, com.jalrolix.telmedex.teacher.R.mipmap.sdej_dhicon);
        } else {
            //other
            baseViewHolder.setImageResource(com.jalrolix.telmedex.teacher.R.id.iv_type, com.jalrolix.telmedex.teacher.R.mipmap.icon_files_class_other);
        }

        // Only ll_select is routed to the adapter's item-child click listener. Taps elsewhere in
        // the row go to whatever item click handling the owner installs.
        baseViewHolder.addOnClickListener(com.jalrolix.telmedex.teacher.R.id.ll_select);
    }
}
