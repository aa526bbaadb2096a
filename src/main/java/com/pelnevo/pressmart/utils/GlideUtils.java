/*
 * Loads remote images into ImageViews with Glide, showing an avatar or book-cover drawable both
 * while loading and when loading fails.
 */
package com.pelnevo.pressmart.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelnevo.pressmart.R;

/**
 * Glide图片加载工具类
 */
public class GlideUtils {

    public static void loadHeadPic(Context context, String url,
                                   ImageView imageView) {

        // Decodes the image as a still bitmap; the default avatar fills the view during loading
        // and on error.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(R.mipmap.pelnevo_ic_avatar_def)
                .error(R.mipmap.pelnevo_ic_avatar_def)
                .into(imageView);
    }


    public static void loadBookPic(Context context, String url,
                                   ImageView imageView) {
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.pelnevo_ic_book_placeholder)
                .error(R.mipmap.pelnevo_ic_book_placeholder)
                .into(imageView);
    }
}
