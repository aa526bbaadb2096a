/*
 * Robolectric tests that drive the two picker widgets through their views: set a wheel, tap
 * confirm or cancel, and check what the listener received. Expected times are built with time(),
 * so they use the same default time zone as the pickers. The date-range dialog is shown through a
 * FragmentManager, and the main looper is idled so the fragment's view exists before any click.
 */
package com.jalrolix.telmedex.support.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jalrolix.telmedex.support.widget.pickerview.TimePickerView;
import com.jalrolix.telmedex.support.widget.timescroll.DateScrollerDialog;
import com.jalrolix.telmedex.support.widget.timescroll.data.Type;
import com.jalrolix.telmedex.support.widget.timescroll.wheel.WheelView;
import com.jalrolix.telmedex.teacher.R;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The time pickers behind homework/test deadlines and the resource date filters: the picked time
 * comes back as shown, the day follows the month, and a date range that ends before it starts is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickerTest {

    /**
     * clear() zeroes the seconds and milliseconds, so the values compare exactly with picker
     * output. month is 0-based, as Calendar constants are.
     */
    private static long time(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void timePickerGivesBackTheChosenTime() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final Date[] picked = new Date[1];
        TimePickerView picker = new TimePickerView(activity, TimePickerView.Type.ALL);
        picker.setTitle("开始时间");
        picker.setOnTimeSelectListener(date -> picked[0] = date);
        // Confirming without touching a wheel should return the initial time unchanged.
        picker.show(new Date(time(2020, Calendar.JANUARY, 31, 10, 5)));
        picker.findViewById(R.id.tv_time_sure).performClick();
        assertEquals(time(2020, Calendar.JANUARY, 31, 10, 5), picked[0].getTime());
        // Confirm also closes the picker.
        assertFalse(picker.isShowing());

        // moving the month to February leaves 29 days in 2020, so the 31st becomes the 29th
        picker.show(new Date(time(2020, Calendar.JANUARY, 31, 10, 5)));
        ((WheelView) picker.findViewById(R.id.wv_time_month)).setCurrentItem(1);
        picker.findViewById(R.id.tv_time_sure).performClick();
        assertEquals(time(2020, Calendar.FEBRUARY, 29, 10, 5), picked[0].getTime());

        // cancel hands nothing back
        picked[0] = null;
        // Shown with no initial date; the cancel path must not call the listener.
        picker.show(null);
        picker.findViewById(R.id.tv_time_cancel).performClick();
        assertNull(picked[0]);

        // hours and minutes only: the date stays the one it was given
        TimePickerView hours = new TimePickerView(activity, TimePickerView.Type.HOURS_MINS);
        hours.setOnTimeSelectListener(date -> picked[0] = date);
        hours.show(new Date(time(2021, Calendar.MARCH, 3, 8, 30)));
        // The hours-and-minutes type hides the year wheel, so the date part must come from the
        // given date.
        assertEquals(View.GONE, hours.findViewById(R.id.wv_time_year).getVisibility());
        ((WheelView) hours.findViewById(R.id.wv_time_hour)).setCurrentItem(14);
        hours.findViewById(R.id.tv_time_sure).performClick();
        assertEquals(time(2021, Calendar.MARCH, 3, 14, 30), picked[0].getTime());
    }

    @Test
    public void dateRangeMustNotEndBeforeItStarts() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final long[] range = new long[2];
        // The same span that the Builder uses for its default maximum.
        long hundredYears = 100L * 365 * 24 * 3600 * 1000;
        DateScrollerDialog dialog = new DateScrollerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId("请选择日期")
                .setMinMilliseconds(System.currentTimeMillis() - hundredYears)
                .setMaxMilliseconds(System.currentTimeMillis() + hundredYears)
                .setCurMilliseconds(time(2021, Calendar.MAY, 20, 0, 0), time(2021, Calendar.MAY, 1, 0, 0))
                .setCallback((picker, start, finish) -> {
                    range[0] = start;
                    range[1] = finish;
                })
                .build();
        dialog.show(activity.getSupportFragmentManager(), "year_month_day");
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.getView();

        view.findViewById(R.id.tv_date_sure).performClick();
        assertEquals("开始日期不能晚于结束日期", ShadowToast.getTextOfLatestToast());
        // The callback never ran, so the array still holds its initial 0.
        assertEquals(0, range[0]);
        // A refused range leaves the dialog open.
        assertTrue(dialog.isAdded());

        // end moved to the 25th: accepted, both days given back
        ((WheelView) view.findViewById(R.id.wv_finish_day)).setCurrentItem(24);
        view.findViewById(R.id.tv_date_sure).performClick();
        // dismiss() completes through the main looper, so the looper is idled before checking
        // isAdded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(time(2021, Calendar.MAY, 20, 0, 0), range[0]);
        assertEquals(time(2021, Calendar.MAY, 25, 0, 0), range[1]);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void dateRangeWithoutMaximumOpensAndGivesTheRangeBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final long[] range = new long[2];
        DateScrollerDialog dialog = new DateScrollerDialog.Builder()
                .setCurMilliseconds(time(2021, Calendar.MAY, 1, 0, 0), time(2021, Calendar.MAY, 20, 0, 0))
                .setCallback((picker, start, finish) -> {
                    range[0] = start;
                    range[1] = finish;
                })
                .build();
        dialog.show(activity.getSupportFragmentManager(), "year_month_day");
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getView().findViewById(R.id.tv_date_sure).performClick();
        assertEquals(time(2021, Calendar.MAY, 1, 0, 0), range[0]);
        assertEquals(time(2021, Calendar.MAY, 20, 0, 0), range[1]);
    }
}
