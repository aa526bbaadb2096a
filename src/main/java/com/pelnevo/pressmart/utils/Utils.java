/*
 * Small helpers: a tablet check by screen size class, date formatting of millisecond stamps, and a
 * filter for text that may be submitted.
 */
package com.pelnevo.pressmart.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具类
 */
public class Utils {

    /**
     * 是否为平板：屏幕尺寸为 large 及以上
     */
    public static boolean isPad(Context context) {
        // The mask isolates the size bits, so LARGE and XLARGE both pass the >= test.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 毫秒时间戳转为 yyyy-MM-dd，无法转换时返回空串
     */
    public static String formatStampTime(String stamp) {
        try {
            // Null or non-numeric input throws and returns an empty string; zero or a negative
            // stamp also returns empty, e.g. "0" gives "".
            long time = Long.parseLong(stamp);
            if (time <= 0) {
                return "";
            }
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 是否为可提交的文字：不含表情等四字节字符和 &lt; &gt; &amp; ' " \ 等字符
     */
    public static boolean isText(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Any surrogate half rejects the whole string, which covers emoji and every other
            // character above U+FFFF.
            if (Character.isSurrogate(c) || "<>&'\"\\".indexOf(c) >= 0) {
                return false;
            }
        }
        return true;
    }
}
