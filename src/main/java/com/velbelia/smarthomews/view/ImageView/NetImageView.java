/*
 * An ImageView that takes a URL and leaves loading to Glide, which fills it in later. When round
 * equals AppConst.IMG_ROUND, the picture is decoded as a bitmap, centre-cropped and wrapped in a
 * circular RoundedBitmapDrawable before it is shown. Any other value loads it unchanged.
 */
package com.velbelia.smarthomews.view.ImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.velbelia.smarthomews.common.AppConst;

/**
 * An image view that loads its picture from a URL; AppConst.IMG_ROUND shows it as a circle.
 */
public class NetImageView extends ImageView {

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURL(String url, int round) {
        if (round == AppConst.IMG_ROUND) {
            Glide.with(getContext()).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(this) {
                @Override
                protected void setResource(Bitmap resource) {
                    // Overriding setResource replaces the target's default, which would set the
                    // plain bitmap, with the circular drawable.
                    RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circle.setCircular(true);
                    setImageDrawable(circle);
                }
            });
        } else {
            Glide.with(getContext()).load(url).into(this);
        }
    }
}
