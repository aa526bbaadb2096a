/*
 * Binds PersonalResourceObj items to list rows for a BaseQuickAdapter. Each row gets the resource
 * name, grade name, classify name and nick name as text, plus an icon chosen by the file type of
 * the resource URL. The row's share view is registered as a child click target, so taps on it
 * reach any item-child click listener attached to the list.
 */
package com.jalrolix.telmedex.ui.centerresource.adapter;

import android.support.annotation.Nullable;

import com.jalrolix.telmedex.support.utils.FileUtils;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.response.PersonalResourceObj;

import java.util.List;

public class PersonalResourceNewAdapter extends BaseQuickAdapter<PersonalResourceObj, BaseViewHolder> {


    public PersonalResourceNewAdapter(int layoutResId, @Nullable List<PersonalResourceObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PersonalResourceObj aheduResourceObj) {

        baseViewHolder.setText(R.id.tv_res_name, aheduResourceObj.getResourceName());
        baseViewHolder.setText(R.id.tv_cls_name, aheduResourceObj.getGradeName());
        baseViewHolder.setText(R.id.tv_kind_name, aheduResourceObj.getClassifyName());
        baseViewHolder.setText(R.id.tv_author, aheduResourceObj.getNickName());

        // The type is matched without regard to case, so "JPG" and "jpg" give the same icon. A
        // null type matches none of the literals and falls through to the generic icon.
        String fileType = FileUtils.getFileType(aheduResourceObj.getResourceURL());
        if ("jpg".equalsIgnoreCase(fileType) ||
                "png".equalsIgnoreCase(fileType) ||
                "jpeg".equalsIgnoreCase(fileType) ||
                "bmp".equalsIgnoreCase(fileType)) {

            baseViewHolder.setBackgroundRes(R.id.img, R.mipmap.ic_res_img);

        } else if ("mp4".equalsIgnoreCase(fileType) ||
                "flv".equalsIgnoreCase(fileType) ||
                "mpeg".equalsIgnoreCase(fileType) ||
                "wmv".equalsIgnoreCase(fileType) ||
                "mpg".equalsIgnoreCase(fileType) ||
                "avi".equalsIgnoreCase(fileType)) {
            baseViewHolder.setBackgroundRes(R.id.img, R.mipmap.ic_res_video);

        } else if ("mp3".equalsIgnoreCase(fileType) ||
                "wav".equalsIgnoreCase(fileType) ||
                "wma".equalsIgnoreCase(fileType)) {
            baseViewHolder.setBackgroundRes(R.id.img, R.mipmap.ic_res_mp3);

        } else if ("doc".equalsIgnoreCase(fileType) ||
                "docx".equalsIgnoreCase(fileType)) {

            baseViewHolder.setBackgroundRes(R.id.img, R.mipmap.ic_res_doc);

        } else if ("ppt".equalsIgnoreCase(fileType) ||
                "pptx".equalsIgnoreCase(fileType)) {
            baseViewHolder.setBackgroundRes(R.id.img, R.mipmap.ic_res_ppt);

        } else if ("xls".equalsIgnoreCase(fileType) ||
                "xlsx".equalsIgnoreCase(fileType)) {
            baseViewHolder.setBackgroundRes(R.id.img, R.mipmap.ic_res_xls);

        } else {
            // pdf is checked last before the fallback, so a type outside the listed groups, such
            // as "zip", gets ic_res_other.
            if ("pdf".equalsIgnoreCase(fileType)) {
                baseViewHolder.setBackgroundRes(R.id.img, R.mipmap.ic_res_pdf);
            } else {
                baseViewHolder.setBackgroundRes(R.id.img, R.mipmap.ic_res_other);
            }
        }

        // Only the share view becomes a child click target; taps elsewhere in the row are not
        // routed through the child click listener.
        baseViewHolder.addOnClickListener(R.id.tv_share);

    }

}
