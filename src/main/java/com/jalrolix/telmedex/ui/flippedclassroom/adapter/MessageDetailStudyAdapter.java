/*
 * Binds each student's study record to a numbered row. The row shows name, completed period count,
 * correct ratio, and study time turned from seconds into days, hours, minutes and seconds.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.adapter;

import android.util.Log;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.StudyDetailObj;

import java.util.List;

/**
 * 学习情况
 */

public class MessageDetailStudyAdapter extends BaseQuickAdapter<StudyDetailObj, BaseViewHolder> {
    public MessageDetailStudyAdapter(int layoutResId, List<StudyDetailObj> data) {
        super(layoutResId, data);
    }

    public int index = 1;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StudyDetailObj acObj) {

        Log.e("@@##","++++++here???");
        baseViewHolder.setText(R.id.tv_order_num, (baseViewHolder.getAdapterPosition()+1)+"");
        index++;
        baseViewHolder.setText(R.id.tv_name, acObj.getTrueName());
        baseViewHolder.setText(R.id.tv_class_num, acObj.getCompletePeriodsNum());
        baseViewHolder.setText(R.id.tv_percent, acObj.getRightRatio());

        // The study time must be a whole number of seconds in a string. A null or non-numeric
        // value makes parseInt throw NumberFormatException.
        int time = Integer.parseInt(acObj.getStudTime());
        int day_num = 0;
        int hour = 0;
        int minute = 0;
        int second = 0;

        // Worked example: 90061 seconds gives 1 day, then 3661 % 86400 / 3600 = 1 hour, then 90061
        // % 3600 / 60 = 1 minute and 1 second, so the text is "1天1小时1分钟1秒".
        day_num = time / (60 * 60 * 24);// 一天

        hour = (time % (60 * 60 * 24)) / (60 * 60); // 一小时

        minute = (time % (60 * 60)) / 60; // 一分钟

        second = time % 60;


        String timeStr = "";
        // Zero days, hours or minutes are left out, but seconds are always shown, so 3605 gives
        // "1小时5秒" and 0 gives "0秒".
        if (day_num!=0){
            timeStr = timeStr+day_num+"天";
        }

        if (hour!=0){
            timeStr = timeStr+hour+"小时";
        }

        if (minute!=0){
            timeStr = timeStr+minute+"分钟";
        }

        timeStr = timeStr+second+"秒";

        baseViewHolder.setText(R.id.tv_time, timeStr);

    }
}
