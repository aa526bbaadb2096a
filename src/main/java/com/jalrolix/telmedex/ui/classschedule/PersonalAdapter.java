/*
 * Binds each Scheduler row to the personal schedule item layout as plain text: a lesson number
 * label, the lesson's time frame and five week columns, with no colours. ScheduleActivity uses it
 * when the user type is not 4.
 */
package com.jalrolix.telmedex.ui.classschedule;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.okhttp.model.Scheduler;

import java.util.List;

public class PersonalAdapter extends BaseQuickAdapter<Scheduler, BaseViewHolder> {
    public PersonalAdapter(List<Scheduler> data) {
        super(R.layout.item_scheduler_personal_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Scheduler schedulerObj) {
        // The lesson number is put into the "第%s节" template by String.format, so a lesson number
        // of 3 is shown as 第3节.
        baseViewHolder.setText(R.id.tv_lesson_num, String.format("第%s节", schedulerObj.getLessonNum()));
        baseViewHolder.setText(R.id.tv_lesson_time_frame, schedulerObj.getLessonTimeFrame());
        baseViewHolder.setText(R.id.tv_week1, schedulerObj.getWeek1());
        baseViewHolder.setText(R.id.tv_week2, schedulerObj.getWeek2());
        baseViewHolder.setText(R.id.tv_week3, schedulerObj.getWeek3());
        baseViewHolder.setText(R.id.tv_week4, schedulerObj.getWeek4());
        baseViewHolder.setText(R.id.tv_week5, schedulerObj.getWeek5());
    }
}
