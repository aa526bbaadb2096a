/*
 * Reads device and app details: the installed app's versionCode, the Build model and release
 * strings, and the current display size in pixels from the given context's resources.
 */
package com.library.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * 设备信息（登录时上报）
 */
public class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * 应用版本号（versionCode），取不到时为 0
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for this app's own package; if it throws anyway, 0 is returned.
            return 0;
        }
    }

    /** 手机型号 */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /** 系统版本，如 "9" */
    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    /** 屏幕宽度（px） */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // These are pixels for the current orientation, so width and height swap when the device
        // rotates.
        return dm.widthPixels;
    }

    /** 屏幕高度（px） */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
