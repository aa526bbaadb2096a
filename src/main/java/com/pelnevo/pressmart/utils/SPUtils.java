/*
 * Thin string get, put and remove over one private SharedPreferences file shared by every caller.
 */
package com.pelnevo.pressmart.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类
 */
public class SPUtils {
    private static final String FILE_NAME = "pelnevo_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Returns null when the key is missing.
        return sp(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk asynchronously, but the new value is visible to the next getString
        // at once.
        sp(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
