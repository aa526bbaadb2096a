// Stand-in for dialogui (com.dou361.dialogui): screen size helper.
package com.dou361.dialogui.utils;

import android.content.Context;

public class ToolUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
