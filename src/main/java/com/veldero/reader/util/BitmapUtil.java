/*
 * A helper that shrinks bitmaps for storage or display by capping their longest side.
 */
package com.veldero.reader.util;

import android.graphics.Bitmap;

/**
 * 图片处理。
 */
public class BitmapUtil {
	/** 压缩后最长边的像素数 */
	private static final int MAX_SIDE = 480;

	/**
	 * 缩小到最长边不超过 MAX_SIDE，已够小时原样返回
	 */
	public static Bitmap compressBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int max = Math.max(w, h);
		if (max <= MAX_SIDE) {
			// Small enough already: the same object is returned and no copy is made.
			return bitmap;
		}
		// Both sides are scaled by the same factor: 1920x1080 gives 0.25, so the result is
		// 480x270; the original bitmap is not recycled.
		float scale = (float) MAX_SIDE / max;
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
				Math.max(1, Math.round(h * scale)), true);
	}
}
