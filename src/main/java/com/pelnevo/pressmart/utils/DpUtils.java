/*
 * Converts dp to pixels using the display density.
 */
package com.pelnevo.pressmart.utils;

import android.content.Context;

/**
 * dp 与 px 转换
 */
public class DpUtils {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest pixel: 10dp at density 2.75 gives 27.5
        // + 0.5, truncated to 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
