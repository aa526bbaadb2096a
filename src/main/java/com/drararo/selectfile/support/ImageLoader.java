package com.drararo.selectfile.support;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drararo.selectfile.R;

/**
 * Shows a picture (local path or URL) cropped to fill an ImageView.
 */
public class ImageLoader {

    public static void display(Context context, ImageView imageView, String path) {
        // If the picture cannot be loaded, the default answer image is shown instead.
        Glide.with(context).load(path).centerCrop().error(R.drawable.ic_default_answer).into(imageView);
    }
}
