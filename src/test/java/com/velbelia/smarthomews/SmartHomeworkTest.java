/*
 * Runs the homework app's teacher and student flows under Robolectric against TestServer, whose
 * seed holds classes 101 and 102, teacher 1001, students such as 2001 and 2002, exercises,
 * hand-ins and answers, and which setUp resets before each test. Flows start on MainActivity with
 * ids typed into its fields; follow then builds whichever activity the previous screen started, so
 * the test walks from screen to screen the way the system would. After a click that sends
 * requests, settle waits until the OkHttp dispatcher is empty and the answers have been handled,
 * and the test then checks view text and, through TestServer.value, the rows the screens wrote.
 * Some tests add rows with TestServer.put before opening a screen, to make a case the seed lacks.
 */
package com.velbelia.smarthomews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Smart homework, from its entry screen (MainActivity) against the stand-in server's IEBS
 * operations (stubs/server/Homework.java, seed data/homework.json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SmartHomeworkTest {

    /**
     * Ten seconds, the limit every waitFor and settle passes to TestServer.idleUntil.
     */
    private static final long WAIT = 10000;

    @Before
    public void setUp() {
        // Rows written by one test, such as marks, comments and correctStatus, would otherwise be
        // seen by the next; several asserts expect seeded values like status 0.
        TestServer.reset();
    }

    /** Starts the activity the given one started last (as the system would), resumed. */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // followed at most once; the waits elsewhere use peekNextStartedActivity, which leaves the
        // intent in place for follow.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        // Fails with a clear mismatch if the screen started a different activity than the test
        // expects.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // setup drives create, start and resume, leaving the activity resumed and visible.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static void waitFor(String what, java.util.function.BooleanSupplier condition) {
        TestServer.idleUntil(what, condition, WAIT);
    }

    /** Waits until every request sent so far has been answered and its answer handled. */
    private static void settle() {
        // The lambda reads the running and queued counts on every poll, so calls sent while
        // waiting keep the wait going.
        final okhttp3.Dispatcher d = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor("the requests answered", () -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0);
        // An always-true condition still goes through idleUntil, so the callbacks of the calls
        // just answered run before settle returns.
        TestServer.idleUntil("their answers handled", () -> true, WAIT);
    }

    /**
     * An empty id leaves that role blank: the student tests pass no teacher id, and teacherSide
     * passes no student id.
     */
    private static MainActivity entry(String studentId, String classId, String teacherId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.studentId)).setText(studentId);
        ((EditText) main.findViewById(R.id.classId)).setText(classId);
        ((EditText) main.findViewById(R.id.teacherId)).setText(teacherId);
        return main;
    }

    private static JobListActivity teacherSide() {
        // Teacher 1001 of class 101, with no student id.
        MainActivity main = entry("", "101", "1001");
        main.findViewById(R.id.teacher).performClick();
        final JobListActivity list = follow(main, JobListActivity.class);
        // The wait ends once the list has any row, that is, once the homework list answer has been
        // shown.
        waitFor("the teacher's homework list", () -> ((ListView) list.findViewById(R.id.list)).getCount() > 0);
        return list;
    }

    /** Performs a click on the given row's view of a list that shows it. */
    private static View row(ListView lv, int position) {
        // A ListView creates child views only during layout, so it is measured and laid out at
        // 1000 by 2000 pixels first; without that getChildAt returns null.
        lv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1000, 2000);
        // Children are indexed from the first visible row, so the adapter position is shifted by
        // getFirstVisiblePosition to reach its child view.
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    @Test
    public void teacherCorrectsHomeworkWithMarksGraffitiAndComment() throws Exception {
        // Homework 5001 is corrected end to end: marks on both written questions, a drawing on
        // question 4 and a comment, then the rows stored on the server are checked.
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
        // The hand-in list comes from a request, so it is counted only after settle; 待批改:1 says
        // the one hand-in still waits for marks.
        settle();
        assertEquals(1, handedIn.getCount());
        assertEquals("已提交：1(待批改:1)", ((TextView) detail.findViewById(R.id.commitedNum)).getText().toString());

        // the first tap asks which written questions the teacher marks; both are chosen
        handedIn.performItemClick(row(handedIn, 0), 0, 0);
        // set_ok confirms the choice, and only then is the correcting screen started, hence the
        // wait below.
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.set_ok).performClick();
        waitFor("the correcting screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
        final ReviewActivity review = follow(detail, ReviewActivity.class);
        // leftCount starts at 2, one per written question still to mark, and reads 2 only once the
        // answers have been loaded.
        waitFor("李小华's answers", () -> "2".equals(((TextView) review.findViewById(R.id.leftCount)).getText().toString()));
        assertEquals("李小华的作业", ((TextView) review.findViewById(R.id.tv_title)).getText().toString());

        // question 3 (the first one to mark) is right: the pager moves on to question 4
        review.findViewById(R.id.correct).performClick();
        // One question marked, one left.
        assertEquals("1", ((TextView) review.findViewById(R.id.leftCount)).getText().toString());
        // back on question 3, marking it again leaves the count as it was
        android.support.v4.view.ViewPager pager = review.findViewById(R.id.viewPager);
        // The pager is moved back without animation, so the correct click below lands on question
        // 3 at once.
        pager.setCurrentItem(pager.getCurrentItem() - 1, false);
        review.findViewById(R.id.correct).performClick();
        // The count stays 1: a question already marked is not counted twice.
        assertEquals("1", ((TextView) review.findViewById(R.id.leftCount)).getText().toString());
        // question 4: the answer picture is fetched for graffiti, and the marked picture comes back
        review.findViewById(R.id.draw).performClick();
        // The answer picture is downloaded first, so the graffiti screen is started only after a
        // request; the wait polls until it has been.
        waitFor("the graffiti screen", () -> shadowOf(review).peekNextStartedActivity() != null);
        // Started for a result, so it is taken from the for-result queue, keeping the intent that
        // receiveResult is given below.
        Intent graffiti = shadowOf(review).getNextStartedActivityForResult().intent;
        assertEquals(GraffitiActivity.class.getName(), graffiti.getComponent().getClassName());
        GraffitiActivity.GraffitiParams params = (GraffitiActivity.GraffitiParams) graffiti.getSerializableExtra(GraffitiActivity.KEY_PARAMS);
        // The answer picture has been saved to the path the graffiti screen will draw on.
        assertTrue(new File(params.mImagePath).length() > 0);
        // the device's /sdcard/jobs/ is a folder of this machine's temporary files here
        File jobsDir = java.nio.file.Files.createTempDirectory("jobs").toFile();
        // Written back into the intent so the graffiti screen reads the new save folder from its
        // extras.
        params.mSavePath = jobsDir.getPath();
        graffiti.putExtra(GraffitiActivity.KEY_PARAMS, params);
        GraffitiActivity draw = Robolectric.buildActivity(GraffitiActivity.class, graffiti).setup().get();
        // The drawing view is the container's first child; a press at (10,10), a move to (200,200)
        // and a release 40 ms later draw one stroke, so there is something to save.
        View canvas = ((android.view.ViewGroup) draw.findViewById(R.id.graffiti_container)).getChildAt(0);
        long t = android.os.SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 200, 200, 0));
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_UP, 200, 200, 0));
        draw.findViewById(R.id.btn_save).performClick();
        // btn_save returns RESULT_OK with the path of the saved, marked picture, which must not be
        // empty.
        assertEquals(Activity.RESULT_OK, shadowOf(draw).getResultCode());
        Intent marked = shadowOf(draw).getResultIntent();
        assertTrue(new File(marked.getStringExtra(GraffitiActivity.KEY_IMAGE_PATH)).length() > 0);
        // Hands that result to the review screen as the system would; settle then waits for the
        // picture's upload.
        shadowOf(review).receiveResult(graffiti, Activity.RESULT_OK, marked);
        settle();
        review.findViewById(R.id.wrong).performClick();
        // Question 4 marked wrong: no question left to mark.
        assertEquals("0", ((TextView) review.findViewById(R.id.leftCount)).getText().toString());

        // 提交: the comment and "needs revising" go with the marks
        review.findViewById(R.id.tv_right_text).performClick();
        // The submit dialog holds the comment field; set_ok sends the marks, the comment and the
        // revise request, after which the review screen finishes.
        Dialog submit = ShadowDialog.getLatestDialog();
        ((EditText) submit.findViewById(R.id.tv_comment)).setText("第4题再想想");
        submit.findViewById(R.id.set_ok).performClick();
        waitFor("the homework corrected", () -> review.isFinishing());

        // status 1 and reviseStuStatus 1 are what the server holds for this corrected hand-in sent
        // back for revising.
        assertEquals("1", TestServer.value("hw_submissions", "studentId", "2001", "status"));
        assertEquals("第4题再想想", TestServer.value("hw_submissions", "studentId", "2001", "comment"));
        assertEquals("1", TestServer.value("hw_submissions", "studentId", "2001", "reviseStuStatus"));
        // The stored codes run against the buttons: q503, marked with correct, holds 0, and q504,
        // marked with wrong, holds 1.
        assertEquals("0", TestServer.value("hw_answers", "questionId", "q503", "correctResult"));
        assertEquals("1", TestServer.value("hw_answers", "questionId", "q504", "correctResult"));
        // The marked picture's server address, under files/ with a name starting f, is stored on
        // q504.
        String img = TestServer.value("hw_answers", "questionId", "q504", "correctImg");
        assertTrue(img, img.startsWith("http://www.homework.example:8082/iebs/files/f"));
        // every hand-in corrected: the list reads 已批改
        View done = row((ListView) teacherSide().findViewById(R.id.list), 1);
        // A fresh teacherSide run reloads the list, which now reads 已批改 for this homework.
        assertEquals("已批改", ((TextView) done.findViewById(R.id.jobState)).getText().toString());
    }

    @Test
    public void studentSeesACorrectedJobAndHandsInConsolidationExercises() throws Exception {
        // Student 2001 of class 101, with no teacher id.
        MainActivity main = entry("2001", "101", "");
        main.findViewById(R.id.student).performClick();
        final JobListActivity list = follow(main, JobListActivity.class);
        final ListView jobs = list.findViewById(R.id.list);
        settle();
        assertEquals(2, jobs.getCount());
        View corrected = row(jobs, 0);
        assertEquals("已批改", ((TextView) corrected.findViewById(R.id.jobState)).getText().toString());
        // mdState 待订正: the student has a revision to make.
        assertEquals("待订正", ((TextView) corrected.findViewById(R.id.mdState)).getText().toString());
        // 李小华 got 1 of 3 right, 张小明 2 of 3: second place
        assertEquals("33.3%", ((TextView) corrected.findViewById(R.id.passRate)).getText().toString());
        // classIndex 2 is the student's place among the two.
        assertEquals("2", ((TextView) corrected.findViewById(R.id.classIndex)).getText().toString());

        corrected.findViewById(R.id.jobState).performClick();
        // The detail screen is started only after a request answers, so settle comes before follow
        // here.
        settle();
        JobDetailActivity detail = follow(list, JobDetailActivity.class);
        // D matches the student's own rate of 33.3%.
        assertEquals("D", ((TextView) detail.findViewById(R.id.correctRate)).getText().toString());
        assertEquals("第一章 有理数", ((TextView) detail.findViewById(R.id.chapterName)).getText().toString());
        ListView questions = detail.findViewById(R.id.xuanzeList);
        // All three questions are listed first; tv_right_text then narrows the list to the two
        // answered wrongly.
        assertEquals(3, questions.getCount());
        // only the wrong ones
        detail.findViewById(R.id.tv_right_text).performClick();
        assertEquals(2, questions.getCount());

        // question 2 (wrong): its page, then the exercises that practise it
        questions.performItemClick(row(questions, 0), 0, 0);
        final com.velbelia.smarthomews.activity.WebViewActivity web = follow(detail, com.velbelia.smarthomews.activity.WebViewActivity.class);
        // ll_botton, holding the exercise button, is shown for a wrong question.
        assertEquals(View.VISIBLE, web.findViewById(R.id.ll_botton).getVisibility());
        web.findViewById(R.id.btn_exercise).performClick();
        settle();
        final com.velbelia.smarthomews.activity.ConsolidateActivity practice = follow(web, com.velbelia.smarthomews.activity.ConsolidateActivity.class);
        android.support.v4.view.ViewPager pager = practice.findViewById(R.id.viewPager);
        // Three practice exercises for question 2.
        assertEquals(3, pager.getAdapter().getCount());
        // The options picked on pages 0, 1 and 2; only choices[1] is checked against the server
        // below.
        String[] choices = {"C", "D", "B"};
        for (int i = 0; i < 3; i++) {
            // Each page is shown without animation before its option is clicked, so the click
            // lands on that page's exercise.
            pager.setCurrentItem(i, false);
            practice.findViewById(i == 0 ? R.id.choise_c : i == 1 ? R.id.choise_d : R.id.choise_b).performClick();
        }
        // 3/3: every exercise answered.
        assertEquals("3/3", ((TextView) practice.findViewById(R.id.tv_right_text)).getText().toString());
        // a swipe past the last exercise opens the answer card
        pager.beginFakeDrag();
        pager.fakeDragBy(-300);
        pager.endFakeDrag();
        TestServer.idleUntil("the answer card", () -> shadowOf(practice).peekNextStartedActivity() != null, WAIT);
        final com.velbelia.smarthomews.activity.ConsolidateSubmitActivity card =
                follow(practice, com.velbelia.smarthomews.activity.ConsolidateSubmitActivity.class);
        // ll_tip stays hidden here, with every exercise answered.
        assertEquals(View.GONE, card.findViewById(R.id.ll_tip).getVisibility());
        card.findViewById(R.id.btn_submit).performClick();
        settle();
        assertTrue(card.isFinishing());
        // p2 holds D, the option picked on page 1, and p3's row carries the student's id.
        assertEquals(choices[1], TestServer.value("hw_promote_answers", "fzQstId", "p2", "promoteAnswer"));
        assertEquals("2001", TestServer.value("hw_promote_answers", "fzQstId", "p3", "studentId"));
    }

    @Test
    public void teacherReadsTheClassAndStudentReports() throws Exception {
        JobListActivity list = teacherSide();
        ListView jobs = list.findViewById(R.id.list);
        // Row 0 is the corrected homework.
        View corrected = row(jobs, 0);
        assertEquals("已批改", ((TextView) corrected.findViewById(R.id.jobState)).getText().toString());
        corrected.findViewById(R.id.jobState).performClick();
        final ExerciseReportActivity report = follow(list, ExerciseReportActivity.class);
        settle();
        // average of 33.3% and 66.7% is 50%: grade D; all three questions were missed by one of two
        assertEquals("D", ((TextView) report.findViewById(R.id.correctRate)).getText().toString());
        // No student is missing a hand-in.
        assertEquals("0", ((TextView) report.findViewById(R.id.unCommitedNum)).getText().toString());
        // highWrong lists every question a student got wrong: 1, 2 and 3.
        assertEquals("1,2,3", ((TextView) report.findViewById(R.id.highWrong)).getText().toString());
        android.widget.GridView choiceGrid = report.findViewById(R.id.xgridd);
        // Two cells in the choice grid; position 1 is question 2.
        assertEquals(2, choiceGrid.getAdapter().getCount());

        // question 2 (answer D): who chose which wrong option
        choiceGrid.performItemClick(null, 1, 1);
        final com.velbelia.smarthomews.activity.QuestionDetailActivity question = follow(report, com.velbelia.smarthomews.activity.QuestionDetailActivity.class);
        settle();
        // One student got question 2 wrong, by choosing B.
        assertEquals("1", ((TextView) question.findViewById(R.id.totalWrongNum)).getText().toString());
        assertEquals("选项B：1人", ((TextView) question.findViewById(R.id.tv_middle)).getText().toString());
        // Tapping the option line lists the students who chose it.
        question.findViewById(R.id.tv_middle).performClick();
        ListView chose = question.findViewById(R.id.lv_studentList);
        assertEquals(1, chose.getCount());
        assertEquals("李小华", ((TextView) row(chose, 0).findViewById(R.id.studentName)).getText().toString());

        // the student report: fewest wrong first; a student opens his corrected homework
        report.findViewById(R.id.tv_right_text).performClick();
        // The student list is on the same screen, shown by tv_right_text.
        ListView students = report.findViewById(R.id.lv_student);
        assertEquals(2, students.getCount());
        // Fewest wrong first, so 张小明 leads and errorIndex reads 1.
        assertEquals("张小明", ((TextView) row(students, 0).findViewById(R.id.studentName)).getText().toString());
        assertEquals("1", ((TextView) report.findViewById(R.id.errorIndex)).getText().toString());
        students.performItemClick(row(students, 0), 0, 0);
        settle();
        JobDetailActivity detail = follow(report, JobDetailActivity.class);
        // C for 张小明, whose 2 of 3 right is 66.7%, while 33.3% and the class's 50% both gave D.
        assertEquals("C", ((TextView) detail.findViewById(R.id.correctRate)).getText().toString());
    }

    /** The student report's bars: the most wrong answers (here 3) fill the whole row. */
    @Test
    public void studentReportBarOfTheMostWrongFillsItsRow() throws Exception {
        // The added q511 answer of 2001 for exercise 5002 raises 李小华's wrong count to 3, the most
        // of either student.
        TestServer.put("hw_answers", "questionId", "{\"exerciseId\":\"5002\",\"studentId\":\"2001\",\"questionId\":\"q511\",\"studentAnswer\":\"C\",\"isCorrect\":\"1\",\"correctResult\":\"1\"}");
        JobListActivity list = teacherSide();
        row((ListView) list.findViewById(R.id.list), 0).findViewById(R.id.jobState).performClick();
        ExerciseReportActivity report = follow(list, ExerciseReportActivity.class);
        settle();
        report.findViewById(R.id.tv_right_text).performClick();
        // Row 1 because the list puts fewest wrong first.
        View li = row((ListView) report.findViewById(R.id.lv_student), 1);
        assertEquals("李小华", ((TextView) li.findViewById(R.id.studentName)).getText().toString());
        assertEquals("3", ((TextView) li.findViewById(R.id.wrongNum)).getText().toString());
        // Weight 100: the full row for the largest wrong count.
        assertEquals(100f, ((android.widget.LinearLayout.LayoutParams) li.findViewById(R.id.bar).getLayoutParams()).weight, 0f);
    }

    /** The student report tapped before its figures arrive keeps the class report, whose grid opens a question. */
    @Test
    public void studentReportTappedTooEarlyKeepsTheClassGrid() throws Exception {
        JobListActivity list = teacherSide();
        row((ListView) list.findViewById(R.id.list), 0).findViewById(R.id.jobState).performClick();
        // Only create is run, so the report's requests have not been answered when the tab is
        // tapped.
        org.robolectric.android.controller.ActivityController<ExerciseReportActivity> opened =
                Robolectric.buildActivity(ExerciseReportActivity.class, shadowOf(list).getNextStartedActivity()).create();
        ExerciseReportActivity report = opened.get();
        report.findViewById(R.id.tv_right_text).performClick();
        // The tap is refused with a toast instead of switching to an empty student list.
        assertEquals("未查到学生信息", ShadowToast.getTextOfLatestToast());
        // The rest of the lifecycle then runs, and settle lets the class figures arrive.
        opened.start().resume().visible();
        settle();
        ((android.widget.GridView) report.findViewById(R.id.xgridd)).performItemClick(null, 1, 1);
        follow(report, com.velbelia.smarthomews.activity.QuestionDetailActivity.class);
        settle();
    }

    @Test
    public void teacherChecksARevisionAndPassesIt() throws Exception {
        JobListActivity list = teacherSide();
        View corrected = row((ListView) list.findViewById(R.id.list), 0);
        // mdState 订正 opens the revision list of the corrected homework.
        assertEquals("订正", ((TextView) corrected.findViewById(R.id.mdState)).getText().toString());
        corrected.findViewById(R.id.mdState).performClick();
        final com.velbelia.smarthomews.activity.ModifyListActivity revisions = follow(list, com.velbelia.smarthomews.activity.ModifyListActivity.class);
        settle();
        ListView handedIn = revisions.findViewById(R.id.lv_unchecked);
        // One revision handed in, by 张小明.
        assertEquals(1, handedIn.getCount());
        View zhang = row(handedIn, 0);
        assertEquals("张小明", ((TextView) zhang.findViewById(R.id.studentName)).getText().toString());
        zhang.findViewById(R.id.state).performClick();
        final ReviewActivity review = follow(revisions, ReviewActivity.class);
        settle();
        assertEquals("张小明的作业", ((TextView) review.findViewById(R.id.tv_title)).getText().toString());

        // The dialog's set_ok submits the check of the revision.
        review.findViewById(R.id.tv_right_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.set_ok).performClick();
        settle();
        assertTrue(review.isFinishing());
        // reviseStuStatus reads 2 for 2002, where the correcting test left 1 for a hand-in sent
        // back for revising.
        assertEquals("2", TestServer.value("hw_submissions", "studentId", "2002", "reviseStuStatus"));
    }

    /** Checking a revision plays the check's own recording: there is none yet, only the first correction's. */
    @Test
    public void revisionCheckPlaysOnlyItsOwnRecording() throws Exception {
        // The added answer carries the first correction's recording in correctVideo and an empty
        // reviseResult: the check itself has recorded nothing.
        TestServer.put("hw_answers", "questionId", "{\"exerciseId\":\"5002\",\"studentId\":\"2002\",\"questionId\":\"q513\","
                + "\"studentAnswerPic\":\"http://www.homework.example:8082/iebs/files/answer1.png\",\"correctResult\":\"1\","
                + "\"correctVideo\":\"http://www.homework.example:8082/iebs/files/v1.amr\",\"reviseResult\":\"\"}");
        JobListActivity list = teacherSide();
        row((ListView) list.findViewById(R.id.list), 0).findViewById(R.id.mdState).performClick();
        final com.velbelia.smarthomews.activity.ModifyListActivity revisions = follow(list, com.velbelia.smarthomews.activity.ModifyListActivity.class);
        settle();
        row((ListView) revisions.findViewById(R.id.lv_unchecked), 0).findViewById(R.id.state).performClick();
        final ReviewActivity review = follow(revisions, ReviewActivity.class);
        settle();
        // The video control is shown, yet tapping it finds no recording of the check.
        assertEquals(View.VISIBLE, review.findViewById(R.id.video).getVisibility());
        review.findViewById(R.id.video).performClick();
        assertEquals("未发现录音文件", ShadowToast.getTextOfLatestToast());
    }

    /** The review screen of 李小华's homework 5001, opened from its hand-in list, the questions to mark chosen. */
    private static ReviewActivity reviewOfTheFirstHandIn(final TeacherJobDetailActivity detail) {
        ListView handedIn = detail.findViewById(R.id.lv_commited);
        // Clicks the first hand-in and confirms the questions dialog; the review screen is started
        // only after that, so the wait comes before follow, and settle loads the answers.
        handedIn.performItemClick(row(handedIn, 0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.set_ok).performClick();
        waitFor("the correcting screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
        ReviewActivity review = follow(detail, ReviewActivity.class);
        settle();
        return review;
    }

    /** A doodle's picture goes to the question it was drawn on, though the teacher moved on before its upload was answered. */
    @Test
    public void graffitiUploadedAfterMovingOnStaysOnItsQuestion() throws Exception {
        JobListActivity list = teacherSide();
        // Row 1 is homework 5001, still uncorrected.
        row((ListView) list.findViewById(R.id.list), 1).findViewById(R.id.jobState).performClick();
        TeacherJobDetailActivity detail = follow(list, TeacherJobDetailActivity.class);
        settle();
        final ReviewActivity review = reviewOfTheFirstHandIn(detail);
        // question 3 is right; question 4 gets a doodle, and the teacher goes back to question 3 at once
        review.findViewById(R.id.correct).performClick();
        // Tapping draw on question 4 starts the graffiti screen for a result.
        review.findViewById(R.id.draw).performClick();
        waitFor("the graffiti screen", () -> shadowOf(review).peekNextStartedActivity() != null);
        Intent graffiti = shadowOf(review).getNextStartedActivityForResult().intent;
        // A 40 by 60 pixel JPEG written to a temp file is returned as the graffiti result, so no
        // drawing is needed.
        File marked = File.createTempFile("marked", ".jpg");
        android.graphics.Bitmap.createBitmap(40, 60, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, new FileOutputStream(marked));
        shadowOf(review).receiveResult(graffiti, Activity.RESULT_OK, new Intent().putExtra(GraffitiActivity.KEY_IMAGE_PATH, marked.getPath()));
        android.support.v4.view.ViewPager pager = review.findViewById(R.id.viewPager);
        // Moves back to question 3 before settle lets the upload's answer arrive.
        pager.setCurrentItem(pager.getCurrentItem() - 1, false);
        settle();
        // 保存
        review.findViewById(R.id.tv_right_text_two).performClick();
        // 保存 stores the marks and finishes the review screen.
        waitFor("the marks saved", () -> review.isFinishing());
        // The picture lands on q504, the question it was drawn on, while q503 keeps its mark of 0
        // and no picture.
        String img = TestServer.value("hw_answers", "questionId", "q504", "correctImg");
        assertTrue(img, img != null && img.startsWith("http://www.homework.example:8082/iebs/files/f"));
        assertEquals("0", TestServer.value("hw_answers", "questionId", "q503", "correctResult"));
        assertNull(TestServer.value("hw_answers", "questionId", "q503", "correctImg"));
    }

    /** Back on the hand-in list after correcting the last one, the report is made. */
    @Test
    public void reportIsMadeAfterTheLastHandInIsCorrected() throws Exception {
        JobListActivity list = teacherSide();
        row((ListView) list.findViewById(R.id.list), 1).findViewById(R.id.jobState).performClick();
        final TeacherJobDetailActivity detail = follow(list, TeacherJobDetailActivity.class);
        settle();
        final ReviewActivity review = reviewOfTheFirstHandIn(detail);
        // Question 3 correct and question 4 wrong, leaving nothing to mark.
        review.findViewById(R.id.correct).performClick();
        review.findViewById(R.id.wrong).performClick();
        review.findViewById(R.id.tv_right_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.set_ok).performClick();
        waitFor("the homework corrected", () -> review.isFinishing());
        // Hands the review's result to the detail screen by hand, as the system would once review
        // finishes.
        shadowOf(detail).receiveResult(review.getIntent(), shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        settle();
        // No hand-in is left waiting.
        assertEquals("已提交：1(待批改:0)", ((TextView) detail.findViewById(R.id.commitedNum)).getText().toString());
        // 生成报告: 张小明 has not handed it in
        detail.findViewById(R.id.tv_right_text).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm dialog warns that a student has not handed in; its positive button makes the
        // report anyway.
        assertEquals("还有学生未提交，确认生成作业报告？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the report made", () -> detail.isFinishing());
        // correctStatus 1 for exercise 5001 once the report is made.
        assertEquals("1", TestServer.value("hw_exercises", "id", "5001", "correctStatus"));
    }

    /** 提交并批改下一位: the pages then show the next student's answers, not those of the one just corrected. */
    @Test
    public void submitAndCorrectNextShowsTheNextStudentsAnswers() throws Exception {
        // A second hand-in for 5001 by 2002, with answer C for q502, so there is a next student to
        // correct.
        TestServer.put("hw_submissions", "id", "{\"id\":4,\"exerciseId\":\"5001\",\"studentId\":\"2002\",\"status\":\"0\",\"createDate\":\"1700004600000\"}");
        TestServer.put("hw_answers", "id", "{\"id\":\"a1\",\"exerciseId\":\"5001\",\"studentId\":\"2002\",\"questionId\":\"q502\","
                + "\"studentAnswer\":\"C\",\"isCorrect\":\"1\",\"correctResult\":\"0\"}");
        JobListActivity list = teacherSide();
        row((ListView) list.findViewById(R.id.list), 1).findViewById(R.id.jobState).performClick();
        TeacherJobDetailActivity detail = follow(list, TeacherJobDetailActivity.class);
        settle();
        final ReviewActivity review = reviewOfTheFirstHandIn(detail);
        // Waits for 李小华's answers before marking, so the two correct clicks land on her questions
        // 3 and 4.
        waitFor("李小华's answers", () -> "2".equals(((TextView) review.findViewById(R.id.leftCount)).getText().toString()));
        // questions 3 and 4 right, then 提交并批改下一位
        review.findViewById(R.id.correct).performClick();
        review.findViewById(R.id.correct).performClick();
        // tv_right_text with set_ok sends the marks and loads the next student into the same
        // screen.
        review.findViewById(R.id.tv_right_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.set_ok).performClick();
        waitFor("张小明's answers", () -> "张小明的作业".equals(((TextView) review.findViewById(R.id.tv_title)).getText().toString()));
        // question 2: 张小明 chose C (李小华 chose A)
        android.support.v4.view.ViewPager pager = review.findViewById(R.id.viewPager);
        // Page 1 shows question 2.
        pager.setCurrentItem(1, false);
        settle();
        java.util.List<String> shown = new java.util.ArrayList<>();
        // The ViewPager keeps neighbouring pages as children, so every child's answer text is
        // read, and none may still show 李小华's A.
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown.add(((TextView) pager.getChildAt(i).findViewById(R.id.answer)).getText().toString());
        }
        assertTrue(shown.toString(), shown.contains("学生答案：C"));
        assertTrue(shown.toString(), !shown.contains("学生答案：A"));
    }

    /** What the screens refuse: a report while homework waits, a submit before every mark, an unknown student. */
    @Test
    public void refusals() throws Exception {
        JobListActivity list = teacherSide();
        row((ListView) list.findViewById(R.id.list), 1).findViewById(R.id.jobState).performClick();
        TeacherJobDetailActivity detail = follow(list, TeacherJobDetailActivity.class);
        settle();
        // The report is refused while a hand-in waits for marks, and correctStatus stays 0.
        detail.findViewById(R.id.tv_right_text).performClick();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("存在学生作业未批改", shadowOf(alert).getMessage().toString());
        assertEquals("0", TestServer.value("hw_exercises", "id", "5001", "correctStatus"));

        ListView handedIn = detail.findViewById(R.id.lv_commited);
        handedIn.performItemClick(row(handedIn, 0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.set_ok).performClick();
        settle();
        ReviewActivity review = follow(detail, ReviewActivity.class);
        settle();
        // Only question 3 is marked, so submitting is refused and the hand-in's status stays 0.
        review.findViewById(R.id.correct).performClick();
        review.findViewById(R.id.tv_right_text).performClick();
        assertEquals("作业未批改完，不可以提交", ShadowToast.getTextOfLatestToast());
        assertEquals("0", TestServer.value("hw_submissions", "studentId", "2001", "status"));

        // Student 9999 has no homework: the list is empty and hidden.
        MainActivity main = entry("9999", "101", "");
        main.findViewById(R.id.student).performClick();
        JobListActivity nobody = follow(main, JobListActivity.class);
        settle();
        assertEquals(0, ((ListView) nobody.findViewById(R.id.list)).getCount());
        assertEquals(View.GONE, nobody.findViewById(R.id.list).getVisibility());
    }

    @Test
    public void studentPhotographsHomeworkAndHandsItIn() throws Exception {
        // Student 2003 of class 102, whose homework is not done yet.
        MainActivity main = entry("2003", "102", "");
        main.findViewById(R.id.student).performClick();
        final JobListActivity list = follow(main, JobListActivity.class);
        settle();
        assertEquals("未完成", ((TextView) row((ListView) list.findViewById(R.id.list), 0).findViewById(R.id.jobState)).getText().toString());

        // the camera: its picture comes back as the capture screen's result
        list.findViewById(R.id.iv_right_image_two).performClick();
        Intent capture = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(com.velbelia.smarthomews.zbar.CaptureActivity.class.getName(), capture.getComponent().getClassName());
        // A 40 by 60 pixel JPEG in a temp file comes back as the capture result with code 104, its
        // path under PATH and type 1.
        File page = File.createTempFile("page", ".jpg");
        android.graphics.Bitmap.createBitmap(40, 60, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, new FileOutputStream(page));
        shadowOf(list).receiveResult(capture, 104, new Intent().putExtra("PATH", page.getPath()).putExtra("type", "1"));

        // the preview uploads the page; 完成 sends the pages and the homework they belong to comes back
        Intent previewIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        // The list then starts the preview for a result; the preview uploads the page itself, and
        // 完成(1) counts the one page.
        final com.velbelia.smarthomews.activity.CameraPreviewActivity preview =
                Robolectric.buildActivity(com.velbelia.smarthomews.activity.CameraPreviewActivity.class, previewIntent).setup().get();
        settle();
        assertEquals("完成(1)", ((TextView) preview.findViewById(R.id.finish)).getText().toString());
        preview.findViewById(R.id.finish).performClick();
        settle();
        // finish sends the pages and closes the preview; its result then goes to the list by hand.
        assertTrue(preview.isFinishing());
        shadowOf(list).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        // The list opens the returned homework's answer card.
        final com.velbelia.smarthomews.activity.JobNoCheckedActivity card = follow(list, com.velbelia.smarthomews.activity.JobNoCheckedActivity.class);
        // 1/2: one answer is filled; choosing spinner item 1 fills the other, giving 2/2.
        assertEquals("提交(1/2)", ((TextView) card.findViewById(R.id.tv_right_text)).getText().toString());
        android.widget.Spinner choice = findSpinner(card.findViewById(R.id.ll_container));
        choice.setSelection(1);
        settle();
        assertEquals("提交(2/2)", ((TextView) card.findViewById(R.id.tv_right_text)).getText().toString());
        card.findViewById(R.id.tv_right_text).performClick();
        settle();
        assertTrue(card.isFinishing());
        // Handed in but not corrected: status 0, q521's correctResult 0, and q522's
        // studentAnswerPic under files/ with a name starting f.
        assertEquals("0", TestServer.value("hw_submissions", "studentId", "2003", "status"));
        assertEquals("0", TestServer.value("hw_answers", "questionId", "q521", "correctResult"));
        String pic = TestServer.value("hw_answers", "questionId", "q522", "studentAnswerPic");
        assertTrue(pic, pic.startsWith("http://www.homework.example:8082/iebs/files/f"));
    }

    /**
     * Depth-first search returning the first Spinner under v, v itself included; null when there
     * is none.
     */
    private static android.widget.Spinner findSpinner(View v) {
        if (v instanceof android.widget.Spinner) {
            return (android.widget.Spinner) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.Spinner s = findSpinner(((android.view.ViewGroup) v).getChildAt(i));
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }
}
