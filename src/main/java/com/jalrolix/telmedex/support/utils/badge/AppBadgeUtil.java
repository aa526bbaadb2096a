/*
 * Sets the app icon badge count through one shared IconBadgeManager, printing any failure instead
 * of throwing it.
 */
package com.jalrolix.telmedex.support.utils.badge;

import android.content.Context;

/**
 * Android角标显示工具
 */
public class AppBadgeUtil {

    /**
     * Kept static so the manager and its per-launcher model cache last across calls.
     */
    private static IconBadgeManager badgeManager;

    /**
     * 设置App的角标
     */
    public static void setBadgeNum(Context context,int num) {

        if(badgeManager == null) {
            badgeManager = new IconBadgeManager();
        }
        // An unsupported launcher throws here and ends as a printed stack trace.
        try {
            badgeManager.setIconBadgeNum(context, num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
