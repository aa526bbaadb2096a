package com.jalrolix.telmedex.ui.flippedclassroom.pictureselector;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;

import java.io.File;

/**
 * Image loader for the picture selector, backed by Glide; only one instance is made, through
 * createGlideEngine.
 */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * Empty body, so GIF requests leave the ImageView as it was.
     */
    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {

        Log.e("@@##", "++++++loadGridImage" + url);
        // The check is on the path suffix only and is case-sensitive, so "clip.MP4" is treated as
        // an image.
        if (url.endsWith("mp4")
                || url.endsWith("avi")
                || url.endsWith("mpeg")
                || url.endsWith("3gp")) {
            Log.e("@@##","++++++111");
            // Video paths are turned into file Uris, so this branch only works for local files,
            // not remote links.
            Glide.with(context).load(Uri.fromFile(new File(url)))
                    .into(imageView);//以文件来源的形式
            Log.e("@@##","++++++222");
        } else {
            // Thumbnails are decoded at 200x200 and center-cropped, which keeps memory low for
            // grid cells.
            Glide.with(context)
                    .load(url)
                    .override(200, 200)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(com.luck.picture.lib.R.drawable.picture_image_placeholder)
                    .into(imageView);
        }

    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Log.e("@@##", "++++++loadFolderImage" + url);

        // Uses the same suffix test as loadGridImage; keep the two lists in step.
        if (url.endsWith("mp4")
                || url.endsWith("avi")
                || url.endsWith("mpeg")
                || url.endsWith("3gp")) {
            Glide.with(context).load(Uri.fromFile(new File(url)))
                    .into(imageView);//以文件来源的形式

        } else {
            // With sizeMultiplier 0.5 the 180x180 override is decoded at about 90x90.
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .override(180, 180)
                    .centerCrop()
                    .sizeMultiplier(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(com.luck.picture.lib.R.drawable.picture_icon_placeholder)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // A custom target is used so the bitmap can be wrapped with rounded
                            // corners of radius 8 px before it is shown.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCornerRadius(8);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }

    private GlideEngine() {
    }

    private static GlideEngine instance;

    /**
     * Double-checked lazy creation; the second null check inside the lock stops two threads from
     * each making an instance.
     */
    public static GlideEngine createGlideEngine() {
        Log.e("@@##","+++111");
        if (null == instance) {
            Log.e("@@##","+++222");
            synchronized (GlideEngine.class) {
                Log.e("@@##","+++333");
                if (null == instance) {
                    Log.e("@@##","+++444");
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

}
