package com.jalrolix.telmedex.ui.onlinetest.child;

import android.content.Context;

import com.jalrolix.telmedex.ui.onlinetest.family.ExamDetailFamilyActivity;

/**
 * The student's own test (作业详情): the same answers and results the parents' screen shows.
 */
public class ExamChildDetailActivity extends ExamDetailFamilyActivity {

    public static void start(Context context, String title, String testId, int testState, int jobType) {
        // Same screen as the base class; only the launched class differs. The extras come from the
        // base intent builder.
        context.startActivity(intent(context, ExamChildDetailActivity.class, title, testId, testState, jobType));
    }
}
