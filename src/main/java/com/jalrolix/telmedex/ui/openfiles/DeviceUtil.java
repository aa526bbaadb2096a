package com.jalrolix.telmedex.ui.openfiles;

import android.os.Build;

/**
 * 设备信息：打开文件时按 CPU 架构选择预览方式
 */
public class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * 设备支持的 CPU 架构，首选的在前，如 {"arm64-v8a", "armeabi-v7a"} 或 {"x86_64", "x86"}
     */
    public static String[] getDeviceABIS() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Build.SUPPORTED_ABIS;
        }
        // Before Lollipop the platform reports at most two ABIs, the primary one first.
        return new String[]{Build.CPU_ABI, Build.CPU_ABI2};
    }
}
