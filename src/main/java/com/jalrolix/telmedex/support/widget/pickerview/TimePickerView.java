/*
 * Shows year, month, day, hour and minute WheelViews in a dialog pinned to the bottom of the
 * screen. A DateWheels object converts between the wheel positions and a time in milliseconds. The
 * wheels start at the current time, and setTime or show(Date) moves them. The confirm button
 * passes the wheels' time to the listener as a Date, and either button dismisses the dialog.
 */
package com.jalrolix.telmedex.support.widget.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.jalrolix.telmedex.support.widget.timescroll.wheel.DateWheels;
import com.jalrolix.telmedex.support.widget.timescroll.wheel.WheelView;
import com.jalrolix.telmedex.teacher.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器: a bottom dialog of wheels (year to minute, or hour and minute only) that hands the
 * chosen time to the listener when the user confirms.
 */
public class TimePickerView extends Dialog implements View.OnClickListener {

    public enum Type {
        /** 年月日时分 */
        ALL,
        /** 时分 */
        HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final TextView tvTitle;
    private final DateWheels wheels;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_time_picker);
        tvTitle = (TextView) findViewById(R.id.tv_time_title);
        WheelView year = (WheelView) findViewById(R.id.wv_time_year);
        WheelView month = (WheelView) findViewById(R.id.wv_time_month);
        WheelView day = (WheelView) findViewById(R.id.wv_time_day);
        // In hours-and-minutes mode the three date wheels are hidden and passed to DateWheels as
        // null.
        if (type == Type.HOURS_MINS) {
            year.setVisibility(View.GONE);
            month.setVisibility(View.GONE);
            day.setVisibility(View.GONE);
            year = month = day = null;
        }
        // Years from 100 before to 100 after this one.
        Calendar min = Calendar.getInstance();
        // If today is in year Y, the range runs from 1 January of Y−100 to 31 December of Y+100,
        // keeping the current time of day at both ends.
        min.add(Calendar.YEAR, -100);
        min.set(Calendar.MONTH, Calendar.JANUARY);
        min.set(Calendar.DAY_OF_MONTH, 1);
        Calendar max = Calendar.getInstance();
        max.add(Calendar.YEAR, 100);
        max.set(Calendar.MONTH, Calendar.DECEMBER);
        max.set(Calendar.DAY_OF_MONTH, 31);
        wheels = new DateWheels(year, month, day, (WheelView) findViewById(R.id.wv_time_hour),
                (WheelView) findViewById(R.id.wv_time_minute), min.getTimeInMillis(), max.getTimeInMillis());
        // The wheels start at the current time, so show() without a date displays now.
        wheels.setTime(System.currentTimeMillis());
        findViewById(R.id.tv_time_cancel).setOnClickListener(this);
        findViewById(R.id.tv_time_sure).setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.bottom_dialog_animation);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // This is overridden so the title appears in the layout's own text view rather than as the
        // dialog's window title.
        tvTitle.setText(title);
    }

    /**
     * The time the wheels show; null keeps the current one.
     */
    public void setTime(Date date) {
        if (date != null) {
            // The time is passed to the wheels as milliseconds since the epoch.
            wheels.setTime(date.getTime());
        }
    }

    public void setCyclic(boolean cyclic) {
        wheels.setCyclic(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    /**
     * Shows the wheels at this time, or at the time they show now when it is null.
     */
    public void show(Date date) {
        // Passing null keeps whatever the wheels show now, such as a time left from an earlier
        // pick.
        setTime(date);
        show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_time_sure && timeSelectListener != null) {
            // A new Date is built on each confirm, so the listener may keep or change it.
            timeSelectListener.onTimeSelect(new Date(wheels.getTime()));
        }
        // Cancel, or confirm with no listener set, only closes the dialog.
        dismiss();
    }
}
