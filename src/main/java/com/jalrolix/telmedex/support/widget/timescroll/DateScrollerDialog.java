/*
 * Lets the user pick a start date and an end date on two sets of year/month/day wheels, in a
 * dialog anchored to the bottom of the screen. The Builder writes each setting straight into the
 * fields of one fragment instance before it is shown. onCreateView builds both wheel sets with the
 * same min/max bounds and places them on the preset range, using the current time for any value
 * left at 0. Confirming reads both wheel sets and either refuses the range with a toast or passes
 * both millisecond values to the callback and dismisses.
 */
package com.jalrolix.telmedex.support.widget.timescroll;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.telmedex.support.widget.timescroll.data.Type;
import com.jalrolix.telmedex.support.widget.timescroll.listener.OnDateSetListener;
import com.jalrolix.telmedex.support.widget.timescroll.wheel.DateWheels;
import com.jalrolix.telmedex.support.widget.timescroll.wheel.WheelView;
import com.jalrolix.telmedex.teacher.R;

/**
 * 日期范围选择: a start date and an end date on year/month/day wheels between the bounds given to
 * the Builder. Confirming a range whose start is after its end is refused; otherwise the callback
 * gets both dates and the dialog closes.
 */
public class DateScrollerDialog extends DialogFragment {

    /**
     * Parts offered; year, month and day are the only kind there is.
     */
    private Type type = Type.YEAR_MONTH_DAY;
    /**
     * Header text. setTitleStringId stores the text itself, and onCreateView puts it on the title
     * view.
     */
    private String title;
    private long minMillis;
    private long maxMillis;
    /**
     * Both preset values default to 0, which onCreateView turns into the current time when the
     * wheels are placed.
     */
    private long curMillis;
    private long curFinishMillis;
    private OnDateSetListener callback;
    /**
     * Created in onCreateView and read by sure(), so confirming can only work once the view has
     * been built.
     */
    private DateWheels startWheels;
    private DateWheels finishWheels;

    /**
     * Holds a single fragment from the moment it is constructed, and build() returns that same
     * object, so calling build() twice yields one dialog.
     */
    public static class Builder {
        private final DateScrollerDialog dialog = new DateScrollerDialog();

        public Builder() {
            // The lower bound defaults to the epoch start, so the year wheel reaches back as far
            // as 1970 unless setMinMilliseconds narrows it.
            dialog.minMillis = 0;
            // A hundred years from now: the year wheel holds one item per year up to the bound.
            dialog.maxMillis = System.currentTimeMillis() + 100L * 365 * 24 * 3600 * 1000;
        }

        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        /**
         * Despite the name, this takes the title text, not a resource id.
         */
        public Builder setTitleStringId(String title) {
            dialog.title = title;
            return this;
        }

        /**
         * The min and max bounds apply to both wheel sets alike.
         */
        public Builder setMinMilliseconds(long millis) {
            dialog.minMillis = millis;
            return this;
        }

        public Builder setMaxMilliseconds(long millis) {
            dialog.maxMillis = millis;
            return this;
        }

        /**
         * The range shown first; 0 stands for today.
         */
        public Builder setCurMilliseconds(long millis, long finishMillis) {
            dialog.curMillis = millis;
            dialog.curFinishMillis = finishMillis;
            return this;
        }

        public Builder setCallback(OnDateSetListener callback) {
            dialog.callback = callback;
            return this;
        }

        public DateScrollerDialog build() {
            return dialog;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window is shaped before the dialog is returned: it sits at the bottom of the screen
        // and uses the bottom dialog animation style.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.bottom_dialog_animation);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() can be null for a DialogFragment that is not showing as a dialog, so the
        // window is looked up only when there is one.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // Full screen width, height only as tall as the wheels need.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_date_scroller, container, false);
        ((TextView) view.findViewById(R.id.tv_date_title)).setText(title);
        // Start and finish each get their own three wheels. The two trailing nulls fill the
        // remaining wheel slots of DateWheels, and only year, month and day are wired.
        startWheels = new DateWheels((WheelView) view.findViewById(R.id.wv_start_year),
                (WheelView) view.findViewById(R.id.wv_start_month),
                (WheelView) view.findViewById(R.id.wv_start_day), null, null, minMillis, maxMillis);
        finishWheels = new DateWheels((WheelView) view.findViewById(R.id.wv_finish_year),
                (WheelView) view.findViewById(R.id.wv_finish_month),
                (WheelView) view.findViewById(R.id.wv_finish_day), null, null, minMillis, maxMillis);
        long now = System.currentTimeMillis();
        // A preset of 0 means today. For example, setCurMilliseconds(0, 0) opens both wheel sets
        // on the current date.
        startWheels.setTime(curMillis == 0 ? now : curMillis);
        finishWheels.setTime(curFinishMillis == 0 ? now : curFinishMillis);
        view.findViewById(R.id.tv_date_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_date_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sure();
            }
        });
        return view;
    }

    private void sure() {
        // Both values come from the wheels as they stand when confirm is tapped, not from the
        // presets.
        long start = startWheels.getTime();
        long finish = finishWheels.getTime();
        // Only a strictly later start is refused. A start equal to the finish, such as the same
        // day on both, is accepted.
        if (start > finish) {
            Toast.makeText(getActivity(), "开始日期不能晚于结束日期", Toast.LENGTH_SHORT).show();
            return;
        }
        // The callback is optional. Without one, a valid range still closes the dialog.
        if (callback != null) {
            callback.onDateSet(this, start, finish);
        }
        dismiss();
    }
}
