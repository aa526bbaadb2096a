/*
 * Switches the status bar between dark and light icons by changing a single system UI visibility
 * flag on the activity's decor view. It keeps no state and is used only through its static method.
 */
package com.library.common.utils.systembar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏图标颜色
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * 浅色状态栏配深色图标（fontIconDark 为 true），否则恢复浅色图标；需 Android 6.0 及以上
     */
    public static void setImmersiveStatusBar(Activity activity, boolean fontIconDark) {
        // Below API 23 the light-status-bar flag does not exist, so the call returns without doing
        // anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Starting from the current flags keeps every other visibility bit as it was, so only the
        // light-status-bar bit changes.
        int flags = decorView.getSystemUiVisibility();
        if (fontIconDark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
