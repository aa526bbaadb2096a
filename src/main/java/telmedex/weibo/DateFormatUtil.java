/*
 * Date helpers for posts: they parse date strings to epoch milliseconds and format milliseconds
 * for display. Every format uses the default locale and time zone, and a new SimpleDateFormat is
 * made on each call.
 */
package telmedex.weibo;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 微圈的日期工具：日期字符串转毫秒，取日/月，发布时间转成“刚刚”“几分钟前”之类的显示
 */
public class DateFormatUtil {

    /**
     * Tried in this order, longest first. parse reads from the start and ignores trailing text, so
     * a shorter pattern tried first would accept a string with a time and drop the time.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * 日期字符串（yyyy-MM-dd[ HH:mm[:ss]]）转毫秒，空或无法解析时为 0
     */
    public static long getStringToDate(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return 0;
        }
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            // Strict parsing rejects out-of-range fields, such as month 13, instead of rolling
            // them over.
            format.setLenient(false);
            try {
                return format.parse(dateStr.trim()).getTime();
            } catch (ParseException ignored) {
                // 尝试下一种格式
            }
        }
        return 0;
    }

    /**
     * 日，两位，如 "06"
     */
    public static String getDay(long time) {
        return new SimpleDateFormat("dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 月份，如 "5月"
     */
    public static String getMonth(long time) {
        return new SimpleDateFormat("M月", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 发布时间的显示：一分钟内“刚刚”，一小时内“N分钟前”，当天“N小时前”，前一天“昨天 HH:mm”，
     * 当年“MM-dd HH:mm”，更早“yyyy-MM-dd”
     */
    public static String converTimeToStringFormat(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // The first three cases need diff >= 0, so a time in the future skips them and falls to
        // the yesterday or date rules.
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            // Whole minutes, rounded down: 90 seconds gives "1分钟前".
            return diff / (60 * 1000L) + "分钟前";
        }
        boolean sameYear = today.get(Calendar.YEAR) == then.get(Calendar.YEAR);
        // The day-of-year difference only counts together with sameYear, so equal day numbers in
        // different years are not taken as today; 4 h 59 min earlier on the same day gives "4小时前".
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (diff >= 0 && sameYear && dayDiff == 0) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(now);
        // Subtracting a day through Calendar crosses the year boundary, so on the first day of a
        // year the last day of the previous year still counts as yesterday.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
        }
        if (sameYear) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 日期字符串（同 getStringToDate 的格式）转毫秒，空或无法解析时为 0
     */
    public static long transToDate(String dateStr) {
        return getStringToDate(dateStr);
    }

    /**
     * 日期字符串（同 getStringToDate 的格式）转毫秒，空或无法解析时为 0
     */
    public static long transToDate2(String dateStr) {
        return getStringToDate(dateStr);
    }

    /**
     * 毫秒转日期 yyyy-MM-dd
     */
    public static String timeStampToDay(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}
