package com.velbelia.smarthomews.view.pulltorefresh.util;

import android.content.Context;

/**
 * dp and px conversions with the screen density, rounded to the nearest pixel or dp.
 */
public class DisplayUtil {

    public static int dp2Px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest pixel: 12dp at density 1.5 gives 18,
        // 13dp gives 20 (19.5).
        return (int) (dp * density + 0.5f);
    }

    public static int px2Dp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
