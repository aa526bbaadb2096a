/*
 * Colours each distinct lesson text in a timetable so that equal entries share a background
 * colour. The constructor collects the distinct non-empty texts of the five week columns across
 * all rows into a list, and each text's position in that list selects one of 13 colours. convert
 * fills one row and sends each cell to setupText when the cell has text or to clearText when it is
 * empty.
 */
package com.jalrolix.telmedex.ui.classschedule;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.text.TextUtils;

import com.veldero.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.okhttp.model.Scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScheduleAdapter extends BaseQuickAdapter<Scheduler, BaseViewHolder> {

    /**
     * Used only as a set: each key maps to itself, so repeated lesson texts are stored once.
     */
    private HashMap<String, String> hashMap;
    /**
     * The distinct texts in HashMap key order. A text's index here is its colour slot, so which
     * colour a text gets depends on that order and not on where the text appears in the timetable.
     */
    private List<String> strings;
    private Context context;
    /**
     * Thirteen colour resource ids. Their order decides which colour goes with which index in
     * strings.
     */
    private int[] colors = {
            R.color.lesson_color3, R.color.lesson_color4, R.color.lesson_color5, R.color.lesson_color6,
            R.color.lesson_color7, R.color.lesson_color8, R.color.lesson_color9, R.color.lesson_color10,
            R.color.lesson_color11, R.color.lesson_color12, R.color.lesson_color13,
            R.color.lesson_color1, R.color.lesson_color2};


    /**
     * Builds the text set once from the list passed in. Rows added to the data later get no entry
     * in strings, so setupText would give them neither text nor colour.
     */
    public ScheduleAdapter(List<Scheduler> data, Context context) {
        super(com.jalrolix.telmedex.teacher.R.layout.item_schedule_detail, data);
        this.context = context;
        hashMap = new HashMap<>();
        strings = new ArrayList<>();
        for (Scheduler scheduler : data) {
            if (!TextUtils.isEmpty(scheduler.getWeek1())) {
                hashMap.put(scheduler.getWeek1(), scheduler.getWeek1());
            }
            if (!TextUtils.isEmpty(scheduler.getWeek2())) {
                hashMap.put(scheduler.getWeek2(), scheduler.getWeek2());
            }
            if (!TextUtils.isEmpty(scheduler.getWeek3())) {
                hashMap.put(scheduler.getWeek3(), scheduler.getWeek3());
            }
            if (!TextUtils.isEmpty(scheduler.getWeek4())) {
                hashMap.put(scheduler.getWeek4(), scheduler.getWeek4());
            }
            if (!TextUtils.isEmpty(scheduler.getWeek5())) {
                hashMap.put(scheduler.getWeek5(), scheduler.getWeek5());
            }
        }

        for (String str : hashMap.keySet()) {
            strings.add(str);
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Scheduler scheduleObj) {
        // Formats the lesson number with the same "第%s节" template as PersonalAdapter. For example,
        // lesson 5 becomes 第5节.
        baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_lesson_num, String.format("第%s节", scheduleObj.getLessonNum()));
        baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_lesson_time_frame, scheduleObj.getLessonTimeFrame());

        if (!TextUtils.isEmpty(scheduleObj.getWeek1())) {
            setupText(baseViewHolder, scheduleObj.getWeek1(), com.jalrolix.telmedex.teacher.R.id.tv_week1);
        } else {
            // An empty cell is cleared explicitly because view holders are reused between rows.
            // Without this step, a cell could keep text and colour from an earlier row.
            clearText(baseViewHolder, com.jalrolix.telmedex.teacher.R.id.tv_week1);
        }
        if (!TextUtils.isEmpty(scheduleObj.getWeek2())) {
            setupText(baseViewHolder, scheduleObj.getWeek2(), com.jalrolix.telmedex.teacher.R.id.tv_week2);
        } else {
            clearText(baseViewHolder, com.jalrolix.telmedex.teacher.R.id.tv_week2);
        }
        if (!TextUtils.isEmpty(scheduleObj.getWeek3())) {
            setupText(baseViewHolder, scheduleObj.getWeek3(), com.jalrolix.telmedex.teacher.R.id.tv_week3);
        } else {
            clearText(baseViewHolder, com.jalrolix.telmedex.teacher.R.id.tv_week3);
        }
        if (!TextUtils.isEmpty(scheduleObj.getWeek4())) {
            setupText(baseViewHolder, scheduleObj.getWeek4(), com.jalrolix.telmedex.teacher.R.id.tv_week4);
        } else {
            clearText(baseViewHolder, com.jalrolix.telmedex.teacher.R.id.tv_week4);
        }
        if (!TextUtils.isEmpty(scheduleObj.getWeek5())) {
            setupText(baseViewHolder, scheduleObj.getWeek5(), com.jalrolix.telmedex.teacher.R.id.tv_week5);
        } else {
            clearText(baseViewHolder, com.jalrolix.telmedex.teacher.R.id.tv_week5);
        }
    }


    /**
     * Searches strings linearly for the cell's text and sets both the text and a background
     * colour. Indexes past the last colour wrap around: with 15 distinct texts, the text at index
     * 14 gets 14 % 13 = 1, which is lesson_color4. A text that is not in strings leaves the cell
     * unchanged.
     */
    private void setupText(BaseViewHolder baseViewHolder, String string, @IdRes int id) {
        for (int i = 0; i < strings.size(); i++) {
            if (string.equals(strings.get(i))) {
                int colorIndex = i;
                if (colorIndex > colors.length - 1) {
                    colorIndex = colorIndex % (colors.length);
                }
                baseViewHolder.setText(id, string).setBackgroundColor(id, context.getResources().getColor(colors[colorIndex]));
            }
        }
    }

    /**
     * Sets empty text and a transparent background so that a reused cell shows nothing.
     */
    private void clearText(BaseViewHolder baseViewHolder, @IdRes int id) {
        baseViewHolder.setText(id, "").setBackgroundColor(id, Color.TRANSPARENT);
    }


}
