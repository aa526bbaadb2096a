/*
 * Static wrapper over one SharedPreferences file for the whole process. Every read and write goes
 * through prefs(). prefs() prefers the running Application found by reflection over the context
 * stored by init, and takes the file name from the last init call. Writes use apply(), so they
 * show in memory at once and reach disk later.
 */
package com.library.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;

/**
 * 本地键值存储（SharedPreferences），FastData 在此之上记录用户信息
 * 应在 Application.onCreate 中调用 {@link #init(Context, String)}；
 * 未初始化时（如 Application 之外的测试环境）使用当前进程的 Application 和默认文件名 {@link #DEFAULT_NAME}
 */
public class Remember {

    public static final String DEFAULT_NAME = "remember";

    private static Context appContext;
    /**
     * Stays at the default until init sets another name; both this and appContext are read under
     * the class lock in prefs().
     */
    private static String sharedName = DEFAULT_NAME;
    /**
     * Looked up once and then reused for every later call; no lock is taken for it.
     */
    private static Method currentApplicationMethod;

    /**
     * There are no instance members; the constructor is protected, so only subclasses can create
     * an instance.
     */
    protected Remember() {
    }

    /**
     * 初始化存储
     *
     * @param context 上下文（取其 ApplicationContext）
     * @param name    SharedPreferences 文件名
     */
    public static synchronized void init(Context context, String name) {
        appContext = context.getApplicationContext();
        sharedName = name;
    }

    /**
     * 取当前进程 Application 下的存储（系统会缓存同名 SharedPreferences）；
     * 在锁外取 Application，以免与正在创建 Application 并调用 init 的线程互相等待
     */
    private static SharedPreferences prefs() {
        Context application = currentApplication();
        Context context;
        String name;
        synchronized (Remember.class) {
            // A found Application replaces whatever init stored, so the init context is used only
            // when reflection returns null. The file name always comes from init or the default.
            if (application != null) {
                appContext = application;
            }
            context = appContext;
            name = sharedName;
        }
        // Reached only when reflection found no Application and init was never called.
        if (context == null) {
            throw new IllegalStateException("Remember 未初始化，请先调用 Remember.init(context, name)");
        }
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 当前进程的 Application（android.app.ActivityThread.currentApplication()），取不到时为 null
     */
    private static Context currentApplication() {
        try {
            if (currentApplicationMethod == null) {
                currentApplicationMethod = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            }
            // currentApplication is static, hence invoke(null). Any failure in lookup or call,
            // such as running off Android, is caught and gives null.
            return (Context) currentApplicationMethod.invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static void putString(String key, String value) {
        // apply() writes to disk asynchronously, so a getString right after putString already sees
        // the new value from memory.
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
