/*
 * Loads downscaled bitmaps from files and encodes bitmaps as Base64 JPEG text. getSmallBitmap
 * first reads only the image bounds, picks a sample size against 480x800, then decodes the pixels
 * once with that size.
 */
package com.library.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片处理
 */
public class ImageUtil {

    /** 压缩图的目标尺寸 */
    private static final int SMALL_WIDTH = 480;
    private static final int SMALL_HEIGHT = 800;

    private ImageUtil() {
    }

    /**
     * Bitmap 按 JPEG（质量 100）编码后转 Base64 字符串；bitmap 为空时返回 null
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // Base64.DEFAULT inserts line breaks into the output.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * 按 480x800 采样读取图片，避免大图占用过多内存
     */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, SMALL_WIDTH, SMALL_HEIGHT);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Each ratio is rounded and the smaller one is used: height 1920 and width 1080 give 2.4
        // and 2.25, both rounded to 2, so the image is read at half size.
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        // The floor of 1 matters when a ratio rounds to 0. For example, height 850 and width 200
        // give ratios of 1 and 0, so the minimum is 0 and 1 is used instead.
        return Math.max(1, inSampleSize);
    }
}
