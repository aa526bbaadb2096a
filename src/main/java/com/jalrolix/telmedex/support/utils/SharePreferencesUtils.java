/*
 * Wraps one private preferences file, share_data, with a string put, a string get and a full
 * clear; every call opens the file afresh through prefs.
 */
package com.jalrolix.telmedex.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的搜索历史等字符串
 */
public class SharePreferencesUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, so a read right after sees the new value in
        // memory even if the disk write is not yet done.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * The saved string, or "" when there is none.
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * Removes everything saved here.
     */
    public static void clearAllPrefer(Context context) {
        prefs(context).edit().clear().apply();
    }
}
