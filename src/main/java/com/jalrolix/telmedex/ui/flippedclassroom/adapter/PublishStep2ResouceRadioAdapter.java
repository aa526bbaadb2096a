/*
 * Binds the same PublishStep2ResouceObj rows as PublishStep2ResouceAdapter, but for a single
 * choice: the check icon follows the public selectObj field, not each item's isSelect flag. A row
 * counts as chosen when its creation time and resource id both equal those of selectObj. The
 * adapter does not watch that field, so the caller must set selectObj and then rebind the list.
 * Title, classify name, dot-trimmed time and origin badge are set the same way as in the
 * multi-select adapter. The exception is type "7", which falls into the other branch here.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.adapter;

import android.util.Log;

import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishStep2ResouceObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmedex.weibo.R;

import java.util.List;

public class PublishStep2ResouceRadioAdapter extends BaseQuickAdapter<PublishStep2ResouceObj, BaseViewHolder> {

    private List<PublishStep2ResouceObj> selectResouceObjList;
    /**
     * Holds the chosen item. It is compared by value, so it can be a different object from the
     * list entry. Null means no row is checked.
     */
    public PublishStep2ResouceObj selectObj;

    public PublishStep2ResouceRadioAdapter(int layoutResId, List<PublishStep2ResouceObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PublishStep2ResouceObj acObj) {
        baseViewHolder.setText(R.id.tv_title, acObj.getResourceNameX());
        baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_resoucetype, acObj.getClassifyName());
        // As in the multi-select adapter, the time must be non-null, and "10:15:30.0" is shown as
        // "10:15:30".
        if (acObj.getCreateTimeX().indexOf(".") != -1) {
            int index = acObj.getCreateTimeX().indexOf(".");
            String tv_time_content = acObj.getCreateTimeX().substring(0, index);
            baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_time, tv_time_content);
        } else {
            baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_time, acObj.getCreateTimeX());
        }

        // The unchecked icon is set first on every bind, so a recycled row never keeps the checked
        // icon of its previous item. A match below overrides it.
        baseViewHolder.setImageResource(com.jalrolix.telmedex.teacher.R.id.iv_select, com.jalrolix.telmedex.teacher.R.mipmap.btn_questions_delete);
        if (selectObj != null) {
            Log.e("@@##", "++++++selectObjName" + selectObj.getResourceNameX());
            Log.e("@@##", "++++++acObjName" + acObj.getResourceNameX());
            // selectObj's time and id, and the row's id, must all be non-null for these equals
            // calls. Every row whose pair equals selectObj's gets the checked icon.
            if (selectObj.getCreateTimeX().equals(acObj.getCreateTimeX()) &&
                    selectObj.getResourceIdX().equals(acObj.getResourceIdX())) {
                baseViewHolder.setImageResource(com.jalrolix.telmedex.teacher.R.id.iv_select, com.jalrolix.telmedex.teacher.R.mipmap.btn_questions_list_select);
            }
        } else {
            baseViewHolder.setImageResource(com.jalrolix.telmedex.teacher.R.id.iv_select, com.jalrolix.telmedex.teacher.R.mipmap.btn_questions_delete);
        }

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
        } else {
            //other
            baseViewHolder.setImageResource(com.jalrolix.telmedex.teacher.R.id.iv_type, com.jalrolix.telmedex.teacher.R.mipmap.icon_files_class_other);
        }

        // Taps on ll_select reach the owner's item-child click listener, which is where selectObj
        // would be replaced before the list is rebound.
        baseViewHolder.addOnClickListener(com.jalrolix.telmedex.teacher.R.id.ll_select);
    }
}
