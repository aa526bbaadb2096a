/*
 * Builds the rows of a weekly teacher timetable grid, one row per lesson period with five day
 * cells. The constructor walks every row once and gathers each distinct non-empty cell text into
 * `strings`. Each cell text is the class name, then the subject on a new line. On each bind,
 * convert rebuilds the same texts for the row and hands them to setupText, which writes a cell
 * only if its text is in that list. A cell text that was absent from the list passed to the
 * constructor, such as one in a row added later, is therefore shown blank.
 */
package com.jalrolix.telmedex.ui.ipadpackage.classschedule;

import android.content.Context;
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

public class PadTeacherScheduleAdapter extends BaseQuickAdapter<TeacherScheduleObj, BaseViewHolder> {

    private Context context;
    private int[] colors = {R.color.lesson_color3_pad, R.color.lesson_color4_pad, R.color.lesson_color5_pad, R.color.lesson_color6_pad, R.color.lesson_color7_pad, R.color.lesson_color8_pad, R.color.lesson_color9_pad, R.color.lesson_color10_pad, R.color.lesson_color11_pad, R.color.lesson_color12_pad, R.color.lesson_color13_pad, R.color.lesson_color1_pad, R.color.lesson_color2_pad};

    /**
     * Used as a set: each text is stored as both key and value, so a text repeated across days or
     * periods collapses to one entry.
     */
    private HashMap<String,String> hashMap;
    /**
     * Distinct cell texts copied from hashMap's keys. Their order follows HashMap iteration, not
     * timetable order, which does not matter because setupText only tests membership.
     */
    private List<String> strings;

    /**
     * data must not be null, since the loop below iterates it directly. The texts are collected
     * only here, so they reflect just the rows present at construction.
     */
    public PadTeacherScheduleAdapter(List<TeacherScheduleObj> data, Context context) {
        super(com.jalrolix.telmedex.teacher.R.layout.item_schedule_detail_pad,data);
        this.context = context;
        hashMap = new HashMap<>();
        strings = new ArrayList<>();
        // The five days are handled alike. Each text built here must match, character for
        // character, the text convert builds for the same cell, or that cell stays blank.
        for (TeacherScheduleObj teacherScheduleObj: data){
            String lesonOne ="";
            ClassSubjectObj classSubjectObjs1 = teacherScheduleObj.getWeek1();
            if (classSubjectObjs1 != null) {
                if (!TextUtils.isEmpty(classSubjectObjs1.getClassName())) {
                    lesonOne += (classSubjectObjs1.getClassName());
                }
                if (!TextUtils.isEmpty(classSubjectObjs1.getSubject())) {
                    // Example: class name "Class 2" and subject "Math" give "Class 2\nMath". With
                    // no class name the text is "\nMath", and with no subject it is just "Class
                    // 2".
                    lesonOne += ("\n" + classSubjectObjs1.getSubject());
                }
                // A day object whose name and subject are both empty yields "", which is never
                // stored, so such a cell can never match later.
                if (lesonOne.length()>0){
                    hashMap.put(lesonOne,lesonOne);
                }
            }

            String lesonTue ="";
            ClassSubjectObj classSubjectObjs2 = teacherScheduleObj.getWeek2();
            if (classSubjectObjs2 != null) {
                if (!TextUtils.isEmpty(classSubjectObjs2.getClassName())) {
                    lesonTue += (classSubjectObjs2.getClassName());
                }
                if (!TextUtils.isEmpty(classSubjectObjs2.getSubject())) {
                    lesonTue += ("\n" + classSubjectObjs2.getSubject());
                }
                if (lesonTue.length()>0){
                    hashMap.put(lesonTue,lesonTue);
                }
            }

            String lesonWen ="";
            ClassSubjectObj classSubjectObjs3 = teacherScheduleObj.getWeek3();
            if (classSubjectObjs3 != null) {
                if (!TextUtils.isEmpty(classSubjectObjs3.getClassName())) {
                    lesonWen += (classSubjectObjs3.getClassName());
                }
                if (!TextUtils.isEmpty(classSubjectObjs3.getSubject())) {
                    lesonWen += ("\n" + classSubjectObjs3.getSubject());
                }
                if (lesonWen.length()>0){
                    hashMap.put(lesonWen,lesonWen);
                }
            }

            String lesonThu ="";
            ClassSubjectObj classSubjectObjs4 = teacherScheduleObj.getWeek4();
            if (classSubjectObjs4 != null) {
                if (!TextUtils.isEmpty(classSubjectObjs4.getClassName())) {
                    lesonThu += (classSubjectObjs4.getClassName());
                }
                if (!TextUtils.isEmpty(classSubjectObjs4.getSubject())) {
                    lesonThu += ("\n" + classSubjectObjs4.getSubject());
                }
                if (lesonThu.length()>0){
                    hashMap.put(lesonThu,lesonThu);
                }
            }

            String lesonFri ="";
            ClassSubjectObj classSubjectObjs5 = teacherScheduleObj.getWeek5();
            if (classSubjectObjs5 != null) {
                if (!TextUtils.isEmpty(classSubjectObjs5.getClassName())) {
                    lesonFri += (classSubjectObjs5.getClassName());
                }
                if (!TextUtils.isEmpty(classSubjectObjs5.getSubject())) {
                    lesonFri += ("\n" + classSubjectObjs5.getSubject());
                }
                if (lesonFri.length()>0){
                    hashMap.put(lesonFri,lesonFri);
                }
            }
        }
        // The keys are copied out once so setupText can scan them by index on every bind.
        for (String commaEntry : hashMap.keySet()) {
                strings.add( commaEntry );
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TeacherScheduleObj teacherScheduleObj) {
        // Example: lesson number 3 becomes "第3节". Because the value is formatted with %s, a null
        // lesson number prints as "null".
        baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_lesson_num, String.format("第%s节", teacherScheduleObj.getLessonNum()));
        baseViewHolder.setText(com.jalrolix.telmedex.teacher.R.id.tv_lesson_time_frame, teacherScheduleObj.getLessonTimeFrame());
        // Same text building as in the constructor. A change to the format here must be made there
        // too, or no cell will match.
        String lesonOne ="";
        ClassSubjectObj classSubjectObjs1 = teacherScheduleObj.getWeek1();
        if (classSubjectObjs1 != null) {
            if (!TextUtils.isEmpty(classSubjectObjs1.getClassName())) {
                lesonOne += (classSubjectObjs1.getClassName());
            }
            if (!TextUtils.isEmpty(classSubjectObjs1.getSubject())) {
                lesonOne += ("\n" + classSubjectObjs1.getSubject());
            }
        }
        // Every cell is set on each bind, even when its day object is null, so a recycled view
        // never keeps the text it showed for its previous row.
        setupText(baseViewHolder, lesonOne, com.jalrolix.telmedex.teacher.R.id.tv_week1);

        String lesonTue ="";
        ClassSubjectObj classSubjectObjs2 = teacherScheduleObj.getWeek2();
        if (classSubjectObjs2 != null) {
            if (!TextUtils.isEmpty(classSubjectObjs2.getClassName())) {
                lesonTue += (classSubjectObjs2.getClassName());
            }
            if (!TextUtils.isEmpty(classSubjectObjs2.getSubject())) {
                lesonTue += ("\n" + classSubjectObjs2.getSubject());
            }
        }
        setupText(baseViewHolder, lesonTue, com.jalrolix.telmedex.teacher.R.id.tv_week2);
        String lesonWen ="";
        ClassSubjectObj classSubjectObjs3 = teacherScheduleObj.getWeek3();
        if (classSubjectObjs3 != null) {
            if (!TextUtils.isEmpty(classSubjectObjs3.getClassName())) {
                lesonWen += (classSubjectObjs3.getClassName());
            }
            if (!TextUtils.isEmpty(classSubjectObjs3.getSubject())) {
                lesonWen += ("\n" + classSubjectObjs3.getSubject());
            }
        }
        setupText(baseViewHolder, lesonWen, com.jalrolix.telmedex.teacher.R.id.tv_week3);

        String lesonThu ="";
        ClassSubjectObj classSubjectObjs4 = teacherScheduleObj.getWeek4();
        if (classSubjectObjs4 != null) {
            if (!TextUtils.isEmpty(classSubjectObjs4.getClassName())) {
                lesonThu += (classSubjectObjs4.getClassName());
            }
            if (!TextUtils.isEmpty(classSubjectObjs4.getSubject())) {
                lesonThu += ("\n" + classSubjectObjs4.getSubject());
            }
        }
        setupText(baseViewHolder, lesonThu, com.jalrolix.telmedex.teacher.R.id.tv_week4);

        String lesonFri ="";
        ClassSubjectObj classSubjectObjs5 = teacherScheduleObj.getWeek5();
        if (classSubjectObjs5 != null) {
            if (!TextUtils.isEmpty(classSubjectObjs5.getClassName())) {
                lesonFri += (classSubjectObjs5.getClassName());
            }
            if (!TextUtils.isEmpty(classSubjectObjs5.getSubject())) {
                lesonFri += ("\n" + classSubjectObjs5.getSubject());
            }
        }
        setupText(baseViewHolder, lesonFri, com.jalrolix.telmedex.teacher.R.id.tv_week5);
    }




    /**
     * Sets the cell text only when the subject matches a text collected in the constructor; if
     * nothing matches, the view is left cleared.
     */
    private void setupText(BaseViewHolder baseViewHolder, String subject, @IdRes int id) {
        // Clearing first means a cell whose text is empty or unknown ends up blank rather than
        // keeping earlier content.
        baseViewHolder.setText(id, "");
        // Linear scan over all distinct texts. For example, with 12 distinct texts, an unknown
        // cell text is compared 12 times before the cell stays blank.
        for (int i = 0; i < strings.size(); i++) {
            if (subject.equals(strings.get(i))){
                if (i>(colors.length-1)){
                    i = i%colors.length;
                }
                // Matching used the untrimmed text, but the display trims it. A cell with no class
                // name, "\nMath", therefore shows as "Math" without an empty first line.
                baseViewHolder.setText(id, subject.trim());
                // entries are unique, so stop at the first match
                break;
            }
        }
    }
}
