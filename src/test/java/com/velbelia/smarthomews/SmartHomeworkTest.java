package com.velbelia.smarthomews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.telmedex.testsupport.TestServer;
import com.velbelia.smarthomews.activity.ExerciseReportActivity;
import com.velbelia.smarthomews.activity.JobDetailActivity;
import com.velbelia.smarthomews.activity.JobListActivity;
import com.velbelia.smarthomews.activity.MainActivity;
import com.velbelia.smarthomews.activity.ReviewActivity;
import com.velbelia.smarthomews.activity.TeacherJobDetailActivity;
import com.velbelia.smarthomews.view.graffiti.GraffitiActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J40 smart homework, from its entry screen (MainActivity) against the stand-in server's IEBS
 * operations (stubs/server/Homework.java, seed data/homework.json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SmartHomeworkTest {

    private static final long WAIT = 10000;

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /** Starts the activity the given one started last (as the system would), resumed. */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static void waitFor(String what, java.util.function.BooleanSupplier condition) {
        TestServer.idleUntil(what, condition, WAIT);
    }

    /** Waits until every request sent so far has been answered and its answer handled. */
    private static void settle() {
        final okhttp3.Dispatcher d = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor("the requests answered", () -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0);
        TestServer.idleUntil("their answers handled", () -> true, WAIT);
    }

    private static MainActivity entry(String studentId, String classId, String teacherId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.studentId)).setText(studentId);
        ((EditText) main.findViewById(R.id.classId)).setText(classId);
        ((EditText) main.findViewById(R.id.teacherId)).setText(teacherId);
        return main;
    }

    private static JobListActivity teacherSide() {
        MainActivity main = entry("", "101", "1001");
        main.findViewById(R.id.teacher).performClick();
        final JobListActivity list = follow(main, JobListActivity.class);
        waitFor("the teacher's homework list", () -> ((ListView) list.findViewById(R.id.list)).getCount() > 0);
        return list;
    }

    /** Performs a click on the given row's view of a list that shows it. */
    private static View row(ListView lv, int position) {
        lv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1000, 2000);
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    @Test
    public void teacherCorrectsHomeworkWithMarksGraffitiAndComment() throws Exception {
        JobListActivity list = teacherSide();
        ListView jobs = list.findViewById(R.id.list);
        // class 七年级(1)班 first; its two 数学 homeworks, newest first
        assertEquals(2, jobs.getCount());
        View first = row(jobs, 1);
        assertEquals("未批改", ((TextView) first.findViewById(R.id.jobState)).getText().toString());
        assertEquals("1/2", ((TextView) first.findViewById(R.id.passRate)).getText().toString());

        first.findViewById(R.id.jobState).performClick();
        final TeacherJobDetailActivity detail = follow(list, TeacherJobDetailActivity.class);
        final ListView handedIn = detail.findViewById(R.id.lv_commited);
        settle();
        assertEquals(1, handedIn.getCount());
        assertEquals("已提交：1(待批改:1)", ((TextView) detail.findViewById(R.id.commitedNum)).getText().toString());

        // the first tap asks which written questions the teacher marks; both are chosen
        handedIn.performItemClick(row(handedIn, 0), 0, 0);
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.set_ok).performClick();
        waitFor("the correcting screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
        final ReviewActivity review = follow(detail, ReviewActivity.class);
        waitFor("李小华's answers", () -> "2".equals(((TextView) review.findViewById(R.id.leftCount)).getText().toString()));
        assertEquals("李小华的作业", ((TextView) review.findViewById(R.id.tv_title)).getText().toString());

        // question 3 (the first one to mark) is right: the pager moves on to question 4
        review.findViewById(R.id.correct).performClick();
        assertEquals("1", ((TextView) review.findViewById(R.id.leftCount)).getText().toString());
        // question 4: the answer picture is fetched for graffiti, and the marked picture comes back
        review.findViewById(R.id.draw).performClick();
        waitFor("the graffiti screen", () -> shadowOf(review).peekNextStartedActivity() != null);
        Intent graffiti = shadowOf(review).getNextStartedActivityForResult().intent;
        assertEquals(GraffitiActivity.class.getName(), graffiti.getComponent().getClassName());
        GraffitiActivity.GraffitiParams params = (GraffitiActivity.GraffitiParams) graffiti.getSerializableExtra(GraffitiActivity.KEY_PARAMS);
        assertTrue(new File(params.mImagePath).length() > 0);
        File marked = File.createTempFile("marked", ".jpg");
        try (FileOutputStream out = new FileOutputStream(marked)) {
            out.write(java.nio.file.Files.readAllBytes(new File(params.mImagePath).toPath()));
        }
        shadowOf(review).receiveResult(graffiti, Activity.RESULT_OK, new Intent().putExtra(GraffitiActivity.KEY_IMAGE_PATH, marked.getPath()));
        settle();
        review.findViewById(R.id.wrong).performClick();
        assertEquals("0", ((TextView) review.findViewById(R.id.leftCount)).getText().toString());

        // 提交: the comment and "needs revising" go with the marks
        review.findViewById(R.id.tv_right_text).performClick();
        Dialog submit = ShadowDialog.getLatestDialog();
        ((EditText) submit.findViewById(R.id.tv_comment)).setText("第4题再想想");
        submit.findViewById(R.id.set_ok).performClick();
        waitFor("the homework corrected", () -> review.isFinishing());

        assertEquals("1", TestServer.value("hw_submissions", "studentId", "2001", "status"));
        assertEquals("第4题再想想", TestServer.value("hw_submissions", "studentId", "2001", "comment"));
        assertEquals("1", TestServer.value("hw_submissions", "studentId", "2001", "reviseStuStatus"));
        assertEquals("0", TestServer.value("hw_answers", "questionId", "q503", "correctResult"));
        assertEquals("1", TestServer.value("hw_answers", "questionId", "q504", "correctResult"));
        String img = TestServer.value("hw_answers", "questionId", "q504", "correctImg");
        assertTrue(img, img.startsWith("http://www.homework.example:8082/iebs/files/f"));
    }
}
