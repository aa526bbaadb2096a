/*
 * Pad variant of the student analysis screen: start puts the student, job name and job type in the
 * intent for the parent class, and the page override supplies pad fragments, each told whether a
 * next question follows.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.jalrolix.telmedex.ui.onlinetest.teach.StudentAnalyzeHorizontalActivity;
import com.jalrolix.telmedex.ui.schooltest.analyze.fragment.PadStudentHorizontalAnalyzeFragment;
import com.library.model.entity.CorrectStudentBean;
import com.library.model.entity.StudentAnalyzeBean;

/**
 * 学生分析（pad）：与手机的学生分析相同，一名学生这份测评的作答，每题一页；不是最后一题时页上有“下一题”提示。
 */
public class PadStudentAnalyzeHorizontalActivity extends StudentAnalyzeHorizontalActivity {

    public static void start(Context context, CorrectStudentBean student, String jobName, int jobType) {
        Intent intent = new Intent(context, PadStudentAnalyzeHorizontalActivity.class);
        intent.putExtra("student", student);
        intent.putExtra("jobName", jobName);
        intent.putExtra("jobType", jobType);
        context.startActivity(intent);
    }

    @Override
    protected Fragment page(StudentAnalyzeBean question, int position, int count, int jobType, String userJobId) {
        // position < count - 1 is true on every page but the last; with count 5, pages 0 to 3 get
        // true and page 4 false.
        return PadStudentHorizontalAnalyzeFragment.getInstance(question, position, jobType, userJobId, position < count - 1);
    }
}
