/*
 * Writes debug and info logs under one shared tag.
 */
package com.pelnevo.pressmart.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {
    private static final String TAG = "pelnevo";

    public static void printDebugLog(String msg) {
        // String.valueOf makes a null message log as "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void printHttpLog(String name, String msg) {
        Log.i(TAG, name + "：" + msg);
    }
}
