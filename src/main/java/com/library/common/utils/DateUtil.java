/*
 * Parses server date strings or epoch numbers into Date through parse, then reformats them, counts
 * calendar days from today, checks expiry and renders relative times for comments. Every formatter
 * is created per call with the default locale, and the parser is strict, so no formatter state is
 * shared between calls. Day arithmetic goes through startOfDay, which moves a time to local
 * midnight, so comparisons follow the device time zone.
 */
package com.library.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 * 服务端日期一般为 "yyyy-MM-dd HH:mm:ss"（也接受 "yyyy-MM-dd HH:mm"、"yyyy-MM-dd" 和毫秒时间戳）；
 * 无法解析的日期原样返回（格式化方法）或按 0 / false 处理
 */
public class DateUtil {

    private static final String PATTERN_FULL = "yyyy-MM-dd HH:mm:ss";
    /**
     * parse tries these in this order. Parsing stops at the end of a matching prefix, so the
     * longer patterns come first to keep the time part when the input has one.
     */
    private static final String[] PATTERNS = {PATTERN_FULL, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy.MM.dd"};
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Millisecond lengths used by the relative-time and day-counting code.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private DateUtil() {
    }

    /**
     * 解析日期字符串，失败返回 null
     */
    private static Date parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        String value = date.trim();
        // Ten or more digits are read as an epoch value. Exactly ten digits are seconds and are
        // multiplied by 1000; more digits are milliseconds. Shorter digit strings fall through to
        // the patterns.
        if (value.matches("\\d{10,}")) {
            long time = Long.parseLong(value);
            // 10 位为秒
            return new Date(value.length() == 10 ? time * 1000 : time);
        }
        for (String pattern : PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them into the next year.
                format.setLenient(false);
                return format.parse(value);
            } catch (ParseException ignored) {
                // 尝试下一种格式
            }
        }
        return null;
    }

    private static String reformat(String date, String pattern) {
        Date d = parse(date);
        // Unparsable input is returned unchanged and null becomes an empty string, so the result
        // is never null.
        return d == null ? (date == null ? "" : date) : formatDate(pattern, d.getTime());
    }

    public static String formatDate(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String formatDate(long time) {
        return formatDate(PATTERN_FULL, time);
    }

    /** MM-dd */
    public static String formatDateNotWithTimeAndYear(long time) {
        return formatDate("MM-dd", time);
    }

    /**
     * 今天是星期几，如 "星期一"
     */
    public static String getWeek() {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEKS
        // from 0.
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 日期字符串转毫秒，无法解析时为 0
     */
    public static long transformDateWithSecond(String date) {
        Date d = parse(date);
        return d == null ? 0 : d.getTime();
    }

    /** 公告时间：MM-dd HH:mm */
    public static String transformDate(String date) {
        return reformat(date, "MM-dd HH:mm");
    }

    /** yyyy-MM-dd */
    public static String transformDate2(String date) {
        return reformat(date, "yyyy-MM-dd");
    }

    /** yyyy-MM-dd HH:mm */
    public static String formatSmartClassDate(String date) {
        return reformat(date, "yyyy-MM-dd HH:mm");
    }

    /** yyyy-MM-dd */
    public static String formatOnlineTestDate(String date) {
        return reformat(date, "yyyy-MM-dd");
    }

    /**
     * 距今天的天数：今天 0，昨天 1；无法解析时为 -1
     */
    public static int getDate(String date) {
        Date d = parse(date);
        if (d == null) {
            return -1;
        }
        // A date later than today gives a negative count.
        return daysBetween(d.getTime(), System.currentTimeMillis());
    }

    /**
     * from 到 to 相隔的自然日数（按本地日期计算）
     */
    private static int daysBetween(long from, long to) {
        // Rounding absorbs days that are 23 or 25 hours long around daylight saving changes; for
        // example, 23 hours divided by 24 rounds to 1.
        return (int) Math.round((startOfDay(to) - startOfDay(from)) / (double) DAY);
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 是否已过期（当前时间晚于该日期）；日期为空或无法解析时视为未过期
     */
    public static boolean exceedDate(String expiredDate) {
        Date d = parse(expiredDate);
        // endOf extends a date-only value to the last millisecond of that day, so an expiry given
        // as a plain date is not exceeded until that day is over.
        return d != null && System.currentTimeMillis() > endOf(expiredDate, d);
    }

    /**
     * 电子书包是否仍在有效期内；日期为空或无法解析时为 false
     */
    public static boolean isEffetiveThirdSms(String expiredDate) {
        Date d = parse(expiredDate);
        // Uses the same end point as exceedDate, so at any one moment exactly one of the two is
        // true for a parsable date.
        return d != null && System.currentTimeMillis() <= endOf(expiredDate, d);
    }

    /**
     * 只有日期（yyyy-MM-dd）时，当天结束前都算有效
     */
    private static long endOf(String value, Date d) {
        // A trimmed value of ten or fewer characters that is not all digits is a date-only
        // pattern. A ten-digit seconds value is all digits and keeps its exact instant.
        return value.trim().length() <= 10 && !value.trim().matches("\\d+")
                ? startOfDay(d.getTime()) + DAY - 1 : d.getTime();
    }

    /**
     * 手机评论时间：刚刚 / x分钟前 / x小时前 / 昨天 HH:mm / MM-dd HH:mm / yyyy-MM-dd
     */
    public static String getDisTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // A time in the future also has a diff below one minute and is shown as 刚刚.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Whole minutes, truncated: 150000 ms gives 2分钟前.
            return diff / MINUTE + "分钟前";
        } else if (startOfDay(time) == startOfDay(now)) {
            return diff / HOUR + "小时前";
        } else if (daysBetween(time, now) == 1) {
            return "昨天 " + formatDate("HH:mm", time);
        } else if (isSameYear(now, time)) {
            return formatDate("MM-dd HH:mm", time);
        }
        return formatDate("yyyy-MM-dd", time);
    }

    /**
     * 平板评论时间：当天显示 今天 HH:mm，昨天显示 昨天 HH:mm，其他显示 yyyy-MM-dd HH:mm
     */
    public static String getDisTime2(long time) {
        long now = System.currentTimeMillis();
        // Unlike getDisTime, there is no minute or hour wording; times from today always show the
        // clock time.
        if (startOfDay(time) == startOfDay(now)) {
            return "今天 " + formatDate("HH:mm", time);
        } else if (daysBetween(time, now) == 1) {
            return "昨天 " + formatDate("HH:mm", time);
        }
        return formatDate("yyyy-MM-dd HH:mm", time);
    }

    private static boolean isSameYear(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR);
    }
}
