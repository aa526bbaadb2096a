/*
 * Typed getters and setters over one private SharedPreferences file named by PREF_NAME, reopened
 * through getSharedPreferences on every call, so callers only pass a Context. Every write goes
 * through commit, which stores the change synchronously and blocks the calling thread until it is
 * written. A value is therefore persisted when a put returns. Getters return the caller's default
 * when the key is absent.
 */
package android.os;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PrefUtils {
    /**
     * Not final, but nothing here reassigns it; a different name would point every method at
     * another file and leave the values already stored behind.
     */
    private static String PREF_NAME = "db_config";

    /**
     * SharedPreferences throws ClassCastException when the key holds a value of a different type,
     * for example one stored with putInt and read here.
     */
    public static boolean getBoolean(String key, boolean defaultValue, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * Returns every entry in this file, each value typed as it was stored.
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getAll();
    }

    public static void putBoolean(String key, boolean value, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // commit returns whether the write succeeded, and every put method here discards that
        // result.
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static void putFloat(String key, float value, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putFloat(key, value).commit();
    }

    public static void putInt(String key, int value, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public static void putLong(String key, long value, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(key, value).commit();
    }

    public static void putString(String key, String value, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, value).commit();
    }

    /**
     * Removes every key in the file, including keys written through other code that uses the same
     * PREF_NAME.
     */
    public static void clear(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
    }

    /**
     * Removing a key that is absent leaves the file unchanged.
     */
    public static void remove(String key, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().remove(key).commit();
    }
}
