/*
 * Binds a list of Scheduler rows into a pad timetable, where each row shows its lesson number, its
 * time frame and five weekday cells. The constructor walks the whole list once and collects every
 * distinct non-empty weekday value into strings. convert then fills each cell: non-empty values go
 * through setupText, and empty ones are cleared. setupText sets a cell only when its value is one
 * of those collected values, so the set of accepted values is fixed by the list passed to the
 * constructor.
 */
package com.jalrolix.telmedex.ui.ipadpackage.classschedule;

import android.content.Context;
import android.support.annotation.IdRes;
import android.text.TextUtils;

import com.veldero.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.okhttp.model.Scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows one Scheduler row per lesson, with a cell for each of the five weekdays; an empty weekday
 * cell is cleared.
 */
public class PadScheduleAdapter extends BaseQuickAdapter<Scheduler, BaseViewHolder> {
    private Context context;

    private  int[] colors = new int[] {
            R.color.lesson_color3_pad,
            R.color.lesson_color4_pad,
            R.color.lesson_color5_pad,
            R.color.lesson_color6_pad,
            R.color.lesson_color7_pad,
            R.color.lesson_color8_pad,
            R.color.lesson_color9_pad,
            R.color.lesson_color10_pad,
            R.color.lesson_color11_pad,
            R.color.lesson_color12_pad,
            R.color.lesson_color13_pad,
            R.color.lesson_color1_pad,
            R.color.lesson_color2_pad,
    };

    /**
     * Used as a set, with each distinct weekday value mapped to itself, so a value seen in several
     * rows or cells is stored once. For example, week values Math, Art and Math across the list
     * leave two keys.
     */
    private HashMap<String ,String > hashMap;
    /**
     * Holds the distinct weekday values in the HashMap's iteration order; setupText searches this
     * list for a cell's value.
     */
    private List<String > strings;

    /**
     * Fills hashMap and strings immediately, so data must not be null. An empty list leaves both
     * collections empty.
     */
    public PadScheduleAdapter(List<Scheduler> data, Context context) {
        super(com.jalrolix.telmedex.teacher.R.layout.item_schedule_detail_pad, data);
        this.context = context;
        hashMap = new HashMap<>();
        strings = new ArrayList<>();
        for (Scheduler scheduler : data) {
            if (!TextUtils.isEmpty(scheduler.getWeek1())){
                hashMap.put(scheduler.getWeek1(),scheduler.getWeek1());
            }
            if (!TextUtils.isEmpty(scheduler.getWeek2())){
                hashMap.put(scheduler.getWeek2(),scheduler.getWeek2());
            }
            if (!TextUtils.isEmpty(scheduler.getWeek3())){
                hashMap.put(scheduler.getWeek3(),scheduler.getWeek3());
            }
            if (!TextUtils.isEmpty(scheduler.getWeek4())){
                hashMap.put(scheduler.getWeek4(),scheduler.getWeek4());
            }
            if (!TextUtils.isEmpty(scheduler.getWeek5())){
                hashMap.put(scheduler.getWeek5(),scheduler.getWeek5());
            }
        }
        // Copies the distinct keys into the list; their order follows HashMap iteration, not the
        // order in which they appear in data.
        for (String key : hashMap.keySet()) {
            strings.add(key);
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Scheduler scheduleObj) {
        // The lesson number replaces the format's single %s to build the row label.
        baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_lesson_num, String.format("第%s节", scheduleObj.getLessonNum()));
        baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_lesson_time_frame, scheduleObj.getLessonTimeFrame());
        // All five cells follow the same rule. A non-empty value goes through setupText, while a
        // null or empty one is set to empty text so a recycled row view drops the text of the row
        // it showed before.
        if (!TextUtils.isEmpty(scheduleObj.getWeek1())) {
            setupText(baseViewHolder, scheduleObj.getWeek1(), com.jalrolix.telmedex.teacher.R.id.tv_week1);
        } else {
            baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_week1, "");
        }
        if (!TextUtils.isEmpty(scheduleObj.getWeek2())) {
            setupText(baseViewHolder, scheduleObj.getWeek2(), com.jalrolix.telmedex.teacher.R.id.tv_week2);
        } else {
            baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_week2, "");
        }
        if (!TextUtils.isEmpty(scheduleObj.getWeek3())) {
            setupText(baseViewHolder, scheduleObj.getWeek3(), com.jalrolix.telmedex.teacher.R.id.tv_week3);
        } else {
            baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_week3, "");
        }
        if (!TextUtils.isEmpty(scheduleObj.getWeek4())) {
            setupText(baseViewHolder, scheduleObj.getWeek4(), com.jalrolix.telmedex.teacher.R.id.tv_week4);
        } else {
            baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_week4, "");
        }
        if (!TextUtils.isEmpty(scheduleObj.getWeek5())) {
            setupText(baseViewHolder, scheduleObj.getWeek5(), com.jalrolix.telmedex.teacher.R.id.tv_week5);
        } else {
            baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_week5, "");
        }
    }
    /**
     * Scans strings for an entry equal to text and, on a match, writes text with leading and
     * trailing whitespace trimmed into the view with this id. text must be non-null, which convert
     * ensures by checking it with TextUtils.isEmpty first. Because strings holds distinct values,
     * at most one entry matches.
     */
    private void setupText(BaseViewHolder baseViewHolder, String text, @IdRes int id) {
        for (int i = 0; i < strings.size(); i++) {
            if (text.equals(strings.get(i))){
                int colorIndex = i;
                if (colorIndex > colors.length - 1){
                    colorIndex = colorIndex % (colors.length);
                }
                baseViewHolder.setText(id, text.trim());
            }
        }
    }
}
