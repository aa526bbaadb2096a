/*
 * Produces a device identifier and an MD5 hex digest. getUniqueId prefers ANDROID_ID and otherwise
 * uses a random UUID stored through SPUtils, so the fallback value stays the same across calls
 * until that preference is removed.
 */
package com.pelnevo.pressmart.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 设备工具类
 */
public class DeviceUtils {
    private static final String KEY_UNIQUE_ID = "pelnevo_unique_id";

    /**
     * 设备唯一标识：ANDROID_ID，取不到时使用保存下来的随机 UUID
     */
    public static String getUniqueId(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogUtils.printDebugLog(e.toString());
        }
        // Reached when ANDROID_ID is null or empty or the lookup threw; a stored UUID is reused,
        // otherwise a new one is generated and saved.
        if (TextUtils.isEmpty(id)) {
            id = SPUtils.getString(context, KEY_UNIQUE_ID);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                SPUtils.putString(context, KEY_UNIQUE_ID, id);
            }
        }
        return id;
    }

    /**
     * 字符串的 MD5（32 位小写）
     */
    public static String toMD5(String text) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        // String.valueOf turns null into the text "null"; getBytes uses the platform default
        // charset.
        byte[] bytes = digest.digest(String.valueOf(text).getBytes());
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff stops negative bytes from sign-extending; each byte gives two
            // lowercase hex digits, so 16 bytes give 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
