/*
 * Reuses the homework answering flow of SubjectTestDetailActivity and changes only three things:
 * the page type, how an answer is read back from a page, and the submit code. The exam's time
 * frame, in minutes, is shown as the toolbar subtitle.
 */
package com.jalrolix.telmedex.ui.onlinetest.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jalrolix.telmedex.api.model.entity.JobDetailObj;
import com.jalrolix.telmedex.ui.onlinetest.fragment.ExamFragment;
import com.library.ApiConstants;

/**
 * Answering an exam paper (考试): the same pages as a homework test, with the answering time of the
 * paper under the title; choice answers are picked, others written or photographed.
 */
public class SubjectExamDetailActivity extends SubjectTestDetailActivity {

    public static void start(Context context, int subjectId, int testId, String title, int jobType, String timeFrame) {
        Intent intent = new Intent(context, SubjectExamDetailActivity.class);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("testId", testId);
        intent.putExtra("title", title);
        intent.putExtra("jobType", jobType);
        intent.putExtra("timeFrame", timeFrame);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass sets up the toolbar, so the subtitle can only be set after it returns. A
        // missing or empty time frame leaves no subtitle.
        super.onCreate(savedInstanceState);
        String timeFrame = getIntent().getStringExtra("timeFrame");
        if (!TextUtils.isEmpty(timeFrame)) {
            getSupportActionBar().setSubtitle("考试时间：" + timeFrame + "分钟");
        }
    }

    @Override
    protected Fragment newPage(JobDetailObj question, int position) {
        // The page's callback is a no-op, so events the page raises through it change nothing on
        // this screen.
        ExamFragment page = ExamFragment.getInstance(question, position, false);
        page.setCallback((id, name, clear) -> {
        });
        return page;
    }

    @Override
    protected JobDetailObj answerOf(int position) {
        Fragment page = pages.get(position);
        // If the page for this position is not an ExamFragment with a live view, the question as
        // loaded from the server is submitted instead.
        return page instanceof ExamFragment && page.getView() != null ? ((ExamFragment) page).getData() : questions.get(position);
    }

    @Override
    protected String submitCode() {
        return ApiConstants.TEST_ONLINE_SUBMIT_EXAM_ANSWER;
    }
}
