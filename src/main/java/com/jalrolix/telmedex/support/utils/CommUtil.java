package com.jalrolix.telmedex.support.utils;

import java.util.regex.Pattern;

/**
 * 通用校验
 */
public class CommUtil {

    /**
     * A score: a whole number without leading zeros, optionally with one or two decimals, e.g.
     * "0", "5", "12.5", "0.25"; not "", "05", "-1", "1.", "1.234".
     */
    private static final Pattern SCORE = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");

    /**
     * Null gives false, not an exception. Spaces around the number also fail.
     */
    public static boolean isScoreVal(String value) {
        return value != null && SCORE.matcher(value).matches();
    }
}
