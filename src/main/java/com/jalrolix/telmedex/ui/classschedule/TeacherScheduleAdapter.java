/*
 * Binds each timetable row (lesson number, time frame and five weekday cells) and colours each
 * non-empty cell by its text, so the same class-and-subject text gets the same colour wherever it
 * appears. The constructor walks every row once, builds a text for each weekday cell and collects
 * the distinct texts into strings. convert rebuilds the same text for each cell, and setupText
 * uses the text's position in strings to pick a palette colour. strings is fixed at construction,
 * so only texts present in the data given then are shown.
 */
package com.jalrolix.telmedex.ui.classschedule;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.text.TextUtils;

import com.veldero.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ClassSubjectObj;
import com.library.model.entity.TeacherScheduleObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeacherScheduleAdapter extends BaseQuickAdapter<TeacherScheduleObj, BaseViewHolder> {

    /**
     * Used only as a set of distinct cell texts; each key and its value are the same string.
     */
    private HashMap<String, String> hashMap;
    private Context context;
    /**
     * Distinct cell texts in HashMap iteration order. A text's index here picks its colour, so the
     * colour a text gets follows that iteration order, not the order of the schedule.
     */
    private List<String> strings;
    /**
     * Thirteen colour resource ids, indexed by a text's position in strings.
     */
    private int[] colors = new int[]{R.color.lesson_color3, R.color.lesson_color4, R.color.lesson_color5
            , R.color.lesson_color6, R.color.lesson_color7, R.color.lesson_color8
            , R.color.lesson_color9, R.color.lesson_color10, R.color.lesson_color11
            , R.color.lesson_color12, R.color.lesson_color13, R.color.lesson_color1, R.color.lesson_color2};

    public TeacherScheduleAdapter(List<TeacherScheduleObj> data, Context context) {
        super(com.jalrolix.telmedex.teacher.R.layout.item_schedule_detail, data);
        this.context = context;
        hashMap = new HashMap<>();
        strings = new ArrayList<>();
        // data must be non-null, because the loop dereferences it.
        for (TeacherScheduleObj teacherScheduleObj : data) {
            // Example: class name A with subject B gives "A\nB", only B gives "\nB", only A gives
            // "A", and neither gives "", which is not recorded.
            String week1 = "";
            ClassSubjectObj monday = teacherScheduleObj.getWeek1();
            if (monday != null) {
                if (!TextUtils.isEmpty(monday.getClassName())) {
                    week1 += monday.getClassName();
                }
                if (!TextUtils.isEmpty(monday.getSubject())) {
                    week1 += "\n" + monday.getSubject();
                }
                if (week1.length() > 0) {
                    // Putting the same text again leaves a single key, so repeated cells share one
                    // entry and one colour.
                    hashMap.put(week1, week1);
                }
            }

            String week2 = "";
            ClassSubjectObj tuesday = teacherScheduleObj.getWeek2();
            if (tuesday != null) {
                if (!TextUtils.isEmpty(tuesday.getClassName())) {
                    week2 += tuesday.getClassName();
                }
                if (!TextUtils.isEmpty(tuesday.getSubject())) {
                    week2 += "\n" + tuesday.getSubject();
                }
                if (week2.length() > 0) {
                    hashMap.put(week2, week2);
                }
            }

            String week3 = "";
            ClassSubjectObj wednesday = teacherScheduleObj.getWeek3();
            if (wednesday != null) {
                if (!TextUtils.isEmpty(wednesday.getClassName())) {
                    week3 += wednesday.getClassName();
                }
                if (!TextUtils.isEmpty(wednesday.getSubject())) {
                    week3 += "\n" + wednesday.getSubject();
                }
                if (week3.length() > 0) {
                    hashMap.put(week3, week3);
                }
            }
            String week4 = "";
            ClassSubjectObj thursday = teacherScheduleObj.getWeek4();
            if (thursday != null) {
                if (!TextUtils.isEmpty(thursday.getClassName())) {
                    week4 += thursday.getClassName();
                }
                if (!TextUtils.isEmpty(thursday.getSubject())) {
                    week4 += "\n" + thursday.getSubject();
                }
                if (week4.length() > 0) {
                    hashMap.put(week4, week4);
                }
            }
            String week5 = "";
            ClassSubjectObj firday = teacherScheduleObj.getWeek5();
            if (firday != null) {
                if (!TextUtils.isEmpty(firday.getClassName())) {
                    week5 += firday.getClassName();
                }
                if (!TextUtils.isEmpty(firday.getSubject())) {
                    week5 += "\n" + firday.getSubject();
                }
                if (week5.length() > 0) {
                    hashMap.put(week5, week5);
                }
            }
        }

        // Copying the keys fixes an index for each distinct text, which setupText then uses for
        // colouring.
        for (String key : hashMap.keySet()) {
            strings.add(key);
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TeacherScheduleObj teacherScheduleObj) {
        // The lesson number is inserted through %s, so whatever type getLessonNum returns is
        // printed in its string form.
        baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_lesson_num, String.format("第%s节", teacherScheduleObj.getLessonNum()));
        baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_lesson_time_frame, teacherScheduleObj.getLessonTimeFrame());

        // Every cell is set on each bind, so a recycled view never keeps an earlier row's text and
        // colour.
        String week1 = "";
        // Each cell text must be built exactly as in the constructor; otherwise setupText does not
        // find it in strings and the cell stays blank.
        ClassSubjectObj monday = teacherScheduleObj.getWeek1();
        if (monday != null) {
            if (!TextUtils.isEmpty(monday.getClassName())) {
                week1 += monday.getClassName();
            }
            if (!TextUtils.isEmpty(monday.getSubject())) {
                week1 += "\n" + monday.getSubject();
            }
        }
        setupText(baseViewHolder, week1, com.jalrolix.telmedex.teacher.R.id.tv_week1);

        String week2 = "";
        ClassSubjectObj tuesday = teacherScheduleObj.getWeek2();
        if (tuesday != null) {
            if (!TextUtils.isEmpty(tuesday.getClassName())) {
                week2 += tuesday.getClassName();
            }
            if (!TextUtils.isEmpty(tuesday.getSubject())) {
                week2 += "\n" + tuesday.getSubject();
            }
        }
        setupText(baseViewHolder, week2, com.jalrolix.telmedex.teacher.R.id.tv_week2);

        String week3 = "";
        ClassSubjectObj wednesday = teacherScheduleObj.getWeek3();
        if (wednesday != null) {
            if (!TextUtils.isEmpty(wednesday.getClassName())) {
                week3 += wednesday.getClassName();
            }
            if (!TextUtils.isEmpty(wednesday.getSubject())) {
                week3 += "\n" + wednesday.getSubject();
            }
        }
        setupText(baseViewHolder, week3, com.jalrolix.telmedex.teacher.R.id.tv_week3);
        String week4 = "";
        ClassSubjectObj thursday = teacherScheduleObj.getWeek4();
        if (thursday != null) {
            if (!TextUtils.isEmpty(thursday.getClassName())) {
                week4 += thursday.getClassName();
            }
            if (!TextUtils.isEmpty(thursday.getSubject())) {
                week4 += "\n" + thursday.getSubject();
            }
        }
        setupText(baseViewHolder, week4, com.jalrolix.telmedex.teacher.R.id.tv_week4);
        String week5 = "";
        ClassSubjectObj firday = teacherScheduleObj.getWeek5();
        if (firday != null) {
            if (!TextUtils.isEmpty(firday.getClassName())) {
                week5 += firday.getClassName();
            }
            if (!TextUtils.isEmpty(firday.getSubject())) {
                week5 += "\n" + firday.getSubject();
            }
        }
        setupText(baseViewHolder, week5, com.jalrolix.telmedex.teacher.R.id.tv_week5);
    }

    /**
     * Sets the text and colour only when the key is among the collected texts; an empty key never
     * matches, so the cell is left cleared.
     */
    private void setupText(BaseViewHolder baseViewHolder, String key, @IdRes int id) {
        // The cell is cleared before the search, so a text with no match still overwrites whatever
        // the view showed before.
        baseViewHolder.setText(id, "").setBackgroundColor(id, Color.TRANSPARENT);
        for (int i = 0; i < strings.size(); i++) {
            // Keys in strings are distinct, so at most one index matches, even though the loop
            // does not stop early.
            if (key.equals(strings.get(i))) {
                // colors repeat once every entry of the palette is used
                int colorIndex = i;
                // Example: with 13 colours, index 14 becomes 14 % 13 = 1, which is the second
                // palette entry.
                if (colorIndex > colors.length - 1) {
                    colorIndex = colorIndex % colors.length;
                }
                // The resource id is turned into a colour value through the adapter's context
                // before it is applied as the background.
                baseViewHolder.setText(id, key).setBackgroundColor(id, context.getResources().getColor(colors[colorIndex]));
            }
        }
    }
}
