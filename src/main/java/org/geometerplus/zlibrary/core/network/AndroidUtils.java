/*
 * Strips whitespace from text with one precompiled regex.
 */
package org.geometerplus.zlibrary.core.network;

import java.util.regex.Pattern;

/**
 * 文本工具。
 */
public class AndroidUtils {
    /**
     * \s also matches form feed and vertical tab; the \s* branch can match empty text, which
     * replaceAll leaves as it is.
     */
    private static final Pattern BLANK = Pattern.compile("\\s*|\t|\r|\n");

    /**
     * 去掉空白（空格、制表符、回车、换行），null 返回 ""
     */
    public static String replaceBlank(String str) {
        if (str == null) {
            return "";
        }
        return BLANK.matcher(str).replaceAll("");
    }
}
