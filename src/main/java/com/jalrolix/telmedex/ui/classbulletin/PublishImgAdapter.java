/*
 * Passes the context and the caller's photo list straight to PadPublishImgAdapter, adding no
 * behaviour of its own.
 */
package com.jalrolix.telmedex.ui.classbulletin;

import android.content.Context;

import com.jalrolix.telmedex.ui.ipadpackage.classbulletin.PadPublishImgAdapter;

import java.util.List;

/**
 * 公告的照片：最多 9 张，末尾的“添加照片”格调用所在页面的 clickAddPhoto
 */
public class PublishImgAdapter extends PadPublishImgAdapter {

    public PublishImgAdapter(Context context, List<Object> imgList) {
        super(context, imgList);
    }
}
