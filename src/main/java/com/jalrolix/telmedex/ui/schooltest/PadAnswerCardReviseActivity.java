package com.jalrolix.telmedex.ui.schooltest;

import android.content.Context;
import android.content.Intent;

import com.jalrolix.telmedex.ui.onlinetest.teach.revise.AnswerCardReviseActivity;
import com.library.model.entity.CorrectStudentRecordReviseBean;
import com.library.model.entity.CorrectStudentReviseBean;

import java.util.ArrayList;

/**
 * 订正记录答题卡（pad）：a student's revised questions as a grid, as on the phone; tapping one
 * posts a PageChangeEvent to PadCorrectRecordReviseActivity and closes the card.
 */
public class PadAnswerCardReviseActivity extends AnswerCardReviseActivity {

    /**
     * Only the target class differs from the phone's start. The extras, keyed student, data,
     * position and paperName, must match what the inherited screen reads.
     */
    public static void start(Context context, CorrectStudentReviseBean student, ArrayList<CorrectStudentRecordReviseBean> data,
                             int position, String paperName) {
        Intent intent = new Intent(context, PadAnswerCardReviseActivity.class);
        intent.putExtra("student", student);
        intent.putParcelableArrayListExtra("data", data);
        intent.putExtra("position", position);
        intent.putExtra("paperName", paperName);
        context.startActivity(intent);
    }
}
