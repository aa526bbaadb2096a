package com.jalrolix.telmedex.ui.onlinetest.family;

import android.content.Context;

/**
 * 测评分析 of a child's corrected exam: every question marked right or wrong with the right answer,
 * the analysis and the explanation video, under the correct rate.
 */
public class ExamAnlayzeActivity extends ExamDetailFamilyActivity {

    public static void start(Context context, String title, String testId, int testState, int jobType) {
        // Reuses the base screen unchanged. The base intent builder sets title, testId, testState
        // and jobType.
        context.startActivity(intent(context, ExamAnlayzeActivity.class, title, testId, testState, jobType));
    }
}
