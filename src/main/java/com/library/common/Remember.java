package com.library.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地键值存储（SharedPreferences），FastData 在此之上记录用户信息
 * 使用前需在 Application 中调用 {@link #init(Context, String)}
 */
public class Remember {

    private static SharedPreferences sharedPreferences;

    protected Remember() {
    }

    /**
     * 初始化存储
     *
     * @param context    上下文（取其 ApplicationContext）
     * @param sharedName SharedPreferences 文件名
     */
    public static synchronized void init(Context context, String sharedName) {
        sharedPreferences = context.getApplicationContext()
                .getSharedPreferences(sharedName, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        if (sharedPreferences == null) {
            throw new IllegalStateException("Remember 未初始化，请先调用 Remember.init(context, name)");
        }
        return sharedPreferences;
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String fallback) {
        return prefs().getString(key, fallback);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int fallback) {
        return prefs().getInt(key, fallback);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean fallback) {
        return prefs().getBoolean(key, fallback);
    }
}
