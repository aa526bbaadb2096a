package com.jalrolix.telmedex.support.widget.timescroll.wheel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Joins up to five wheels (year, month, day, hour, minute; a missing one is null) into one time.
 * The day wheel always has as many days as the chosen month; the years run from the year of the
 * lower bound to that of the upper bound, and the time read back is kept inside the bounds.
 */
public class DateWheels {
    private final WheelView year, month, day, hour, minute;
    private final long minMillis, maxMillis;
    /**
     * Year wheel item i stands for minYear + i, so both reading and setting the year go through
     * this offset.
     */
    private final int minYear;
    /**
     * Supplies the parts that have no wheel (e.g. the date when only hour and minute are shown).
     */
    private final Calendar calendar = Calendar.getInstance();

    public DateWheels(WheelView year, WheelView month, WheelView day, WheelView hour, WheelView minute,
                      long minMillis, long maxMillis) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.minMillis = minMillis;
        this.maxMillis = maxMillis;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(minMillis);
        minYear = c.get(Calendar.YEAR);
        c.setTimeInMillis(maxMillis);
        int maxYear = c.get(Calendar.YEAR);
        // A null wheel is skipped here and everywhere else, so any subset of the five wheels can
        // be passed.
        fill(year, minYear, maxYear, "年");
        fill(month, 1, 12, "月");
        fill(hour, 0, 23, "时");
        fill(minute, 0, 59, "分");
        // Year and month together decide how long the month is: February has 29 days only in a
        // leap year.
        OnWheelChangedListener dayCount = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        if (year != null) {
            year.addChangingListener(dayCount);
        }
        if (month != null) {
            month.addChangingListener(dayCount);
        }
        // Sizes the day wheel for the initial year and month before anything reads it.
        updateDays();
    }

    private static void fill(WheelView wheel, int from, int to, String unit) {
        if (wheel == null) {
            return;
        }
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // Numbers below 10 get a leading zero, so 5 with "月" becomes "05月".
            items.add((i < 10 ? "0" + i : String.valueOf(i)) + unit);
        }
        wheel.setItems(items);
    }

    private void updateDays() {
        if (day == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar months count from 0, as do the month wheel items, so item 1 ("02月") is
        // February, which has 29 days in a leap year.
        c.set(year != null ? minYear + year.getCurrentItem() : calendar.get(Calendar.YEAR),
                month != null ? month.getCurrentItem() : calendar.get(Calendar.MONTH), 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The day wheel is refilled only when the count changes. setItems keeps the current day if
        // it still fits and otherwise moves it to the last day, so 31 becomes 30 when April is
        // chosen. Changing listeners are not told.
        if (day.getItemsCount() != days) {
            fill(day, 1, days, "日");
        }
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView wheel : new WheelView[]{year, month, day, hour, minute}) {
            if (wheel != null) {
                wheel.setCyclic(cyclic);
            }
        }
    }

    public void setTime(long millis) {
        // Out-of-bounds times are clamped first, so the year item never falls outside the year
        // wheel.
        millis = Math.max(minMillis, Math.min(maxMillis, millis));
        calendar.setTimeInMillis(millis);
        if (year != null) {
            year.setCurrentItem(calendar.get(Calendar.YEAR) - minYear);
        }
        if (month != null) {
            month.setCurrentItem(calendar.get(Calendar.MONTH));
        }
        // Must run before the day is set. Otherwise a 28-item day wheel would clamp day 31 to 28,
        // or, on a cyclic wheel, wrap it to day 3.
        updateDays();
        if (day != null) {
            day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        }
        if (hour != null) {
            hour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        }
        if (minute != null) {
            minute.setCurrentItem(calendar.get(Calendar.MINUTE));
        }
    }

    /**
     * The chosen time; seconds are 0, and without hour and minute wheels it is the start of the
     * day.
     */
    public long getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Parts without a wheel come from the last setTime, or from the time of construction if
        // setTime was never called.
        c.set(year != null ? minYear + year.getCurrentItem() : calendar.get(Calendar.YEAR),
                month != null ? month.getCurrentItem() : calendar.get(Calendar.MONTH),
                day != null ? day.getCurrentItem() + 1 : calendar.get(Calendar.DAY_OF_MONTH),
                hour != null ? hour.getCurrentItem() : 0,
                minute != null ? minute.getCurrentItem() : 0);
        // The wheels can show times outside the bounds, such as earlier months of the first year,
        // so the result is clamped again.
        return Math.max(minMillis, Math.min(maxMillis, c.getTimeInMillis()));
    }
}
