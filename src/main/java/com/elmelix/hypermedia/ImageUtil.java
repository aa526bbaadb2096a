package com.elmelix.hypermedia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Reads drawable resources as bitmaps with little memory (RGB_565, no scaling for density) and
 * wraps bitmaps as drawables.
 */
public class ImageUtil {

    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 takes 2 bytes per pixel instead of 4 and has no alpha channel.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // Decoding the raw stream skips the density scaling that resource decoding would apply.
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }
}
