/*
 * Binds each ResourcesObj in the material library list to one row. Each row gets four text fields
 * from the item, an icon chosen from the file extension of its resource address, and a child click
 * on the share view. BaseQuickAdapter calls convert once per bound row, so every view is set on
 * each call and nothing carries over between rows.
 */
package com.jalrolix.telmedex.ui.resourcecenter.adapter;

import android.support.annotation.Nullable;

import com.jalrolix.telmedex.support.utils.FileUtils;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ResourcesObj;

import java.util.List;

/**
 * 素材库的Adapter
 */

public class MaterialLibraryAdapter extends BaseQuickAdapter<ResourcesObj, BaseViewHolder> {


    /**
     * The caller supplies the row layout. The data list may be null, as the annotation allows.
     */
    public MaterialLibraryAdapter(int layoutResId, @Nullable List<ResourcesObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourcesObj item) {

        helper.setText(R.id.tv_res_name, item.getResName());
        helper.setText(R.id.tv_cls_name, item.getClsName());
        helper.setText(R.id.tv_kind_name, item.getKindName());
        helper.setText(R.id.tv_author, item.getAuthor());

        // Matching ignores case, so PNG and png both give the image icon. A null or unlisted type
        // fails every test and falls to the generic icon in the last branch, so a recycled row
        // never keeps the previous item's icon.
        String fileType = FileUtils.getFileType(item.getResAddress());
        if("jpg".equalsIgnoreCase(fileType)||
                "png".equalsIgnoreCase(fileType)||
                "jpeg".equalsIgnoreCase(fileType)||
                "bmp".equalsIgnoreCase(fileType)) {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_img);
        }else if("mp4".equalsIgnoreCase(fileType)||
                "flv".equalsIgnoreCase(fileType)||
                "mpeg".equalsIgnoreCase(fileType)||
                "wmv".equalsIgnoreCase(fileType)||
                "mpg".equalsIgnoreCase(fileType)||
                "avi".equalsIgnoreCase(fileType)) {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_video);
        }else if("mp3".equalsIgnoreCase(fileType)||
                "wav".equalsIgnoreCase(fileType)||
                "wma".equalsIgnoreCase(fileType)) {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_mp3);
        }else if("doc".equalsIgnoreCase(fileType)||
                "docx".equalsIgnoreCase(fileType)) {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_doc);
        }else if("ppt".equalsIgnoreCase(fileType)||
                "pptx".equalsIgnoreCase(fileType)) {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_ppt);
        }else if("xls".equalsIgnoreCase(fileType)||
                "xlsx".equalsIgnoreCase(fileType)) {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_xls);
        }else if("pdf".equalsIgnoreCase(fileType)) {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_pdf);
        }else {
            helper.setBackgroundRes(R.id.img, R.mipmap.ic_res_other);
        }

        // Share taps reach the caller through the adapter's item child click listener rather than
        // the row click, and the caller tells the rows apart by position.
        helper.addOnClickListener(R.id.tv_share);
    }
}
