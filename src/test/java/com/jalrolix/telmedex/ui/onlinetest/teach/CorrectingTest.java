/*
 * These Robolectric tests drive a teacher's correction of online tests against a test server. Each
 * test starts signed in as teacher01, opens a test's detail screen from the teacher's list, and
 * moves through the student lists, the answer sheet's question pages, the annotation and recording
 * screens and the comment screen. At each step the test takes the started Intent and starts the
 * next activity from it itself. Results are read back as values in server tables (tempCorrects,
 * userJobs, userAnswers) and as toasts and tab counts on the screens. The helpers depend on each
 * other in order: openTest first, then students or openSheet, then page.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.await;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.awaitStarted;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.awaitToast;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.click;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.count;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.row;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.tap;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.target;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Switch;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.onlinetest.OnlineTests;
import com.jalrolix.telmedex.ui.onlinetest.teach.revise.CorrectDetailReviseActivity;
import com.jalrolix.telmedex.ui.onlinetest.teach.revise.OnlineCorrectDetailReviseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Correcting a student's answer sheet (marks, an excellent answer, a comment, an annotated
 * answer picture and a recorded audio explanation, all kept on the server), what stops a
 * submission, and checking a student's revision.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CorrectingTest {

    @Before
    public void setUp() {
        // Shared setup runs before signing in, so every test begins signed in as teacher01.
        OnlineTests.setUp();
        OnlineTests.signIn("teacher01");
    }

    /** The test's detail screen of class 101, opened from the teacher's list as the app does. */
    static OnlineCorrectDetailActivity openTest(String name) {
        // The list screen starts with an empty Intent, and the fragment for class 101 is picked
        // out by its classId argument.
        OnlineExamTeachActivity tests = OnlineTests.start(OnlineExamTeachActivity.class, new Intent());
        OnlineExamTechFragment fragment = null;
        // If more than one fragment matches, the loop keeps the last one. If none matches,
        // fragment stays null and the findViewById call below throws a NullPointerException.
        for (Fragment f : tests.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnlineExamTechFragment && "101".equals(f.getArguments().getString("classId"))) {
                fragment = (OnlineExamTechFragment) f;
            }
        }
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
        // The rows arrive asynchronously, so they are only read once at least one row is shown.
        await("tests listed", () -> count(list) > 0);
        for (int i = 0; i < count(list); i++) {
            // A row is chosen by the exact text of its unit name, and the tap goes to that name
            // view.
            if (name.equals(text(row(list, i), R.id.tv_examUnitName))) {
                tap(list, row(list, i).findViewById(R.id.tv_examUnitName));
                // The tap only records a started Intent. awaitStarted waits for it on the list
                // screen, and the detail screen is then started from that Intent here.
                return OnlineTests.start(OnlineCorrectDetailActivity.class, awaitStarted(tests, name));
            }
        }
        // Reached when no row's name equals name.
        throw new AssertionError("no test " + name);
    }

    /**
     * The tab is a fragment tag: the tests use "1" for students still to be corrected and "2" for
     * corrected ones. The wait needs exactly rows rows, so students(screen, "2", 2) passes only
     * once two students are listed.
     */
    static RecyclerView students(OnlineCorrectDetailActivity screen, String tab, int rows) {
        RecyclerView list = (RecyclerView) screen.getSupportFragmentManager().findFragmentByTag(tab).getView().findViewById(R.id.recycler_view);
        await(rows + " students in tab " + tab, () -> count(list) == rows);
        return list;
    }

    /** The page of the question at position, shown. */
    private static TopicFragment page(CorrectDetailActivity sheet, int position) {
        ((ViewPager) sheet.findViewById(R.id.viewPager)).setCurrentItem(position);
        // The idle gives the ViewPager time to create the page's fragment before the search.
        OnlineTests.idle(100);
        for (Fragment f : sheet.getSupportFragmentManager().getFragments()) {
            // The pager may keep fragments for neighbouring pages, so a page must match both the
            // position argument and have a created view.
            if (f instanceof TopicFragment && f.getArguments().getInt("position") == position && f.getView() != null) {
                return (TopicFragment) f;
            }
        }
        throw new AssertionError("no page " + position);
    }

    /**
     * Expects exactly one student in tab "1" and opens that student's sheet from the state cell of
     * row 0. The adapter check below is the sign that the questions have loaded.
     */
    private static CorrectDetailActivity openSheet(OnlineCorrectDetailActivity screen) {
        RecyclerView toCorrect = students(screen, "1", 1);
        tap(toCorrect, row(toCorrect, 0).findViewById(R.id.tv_correct_state));
        Intent intent = awaitStarted(screen, "answer sheet");
        assertEquals(CorrectDetailActivity.class.getName(), target(intent));
        CorrectDetailActivity sheet = OnlineTests.start(CorrectDetailActivity.class, intent);
        await("questions", () -> ((ViewPager) sheet.findViewById(R.id.viewPager)).getAdapter() != null);
        return sheet;
    }

    /**
     * Makes a horizontal drag across the middle of the view. It goes down at x=20, then 18 moves
     * from x=30 to 200 in steps of 10, each timed x ms after the down. It ends with up at x=200 at
     * 220 ms.
     */
    private static void stroke(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int x = 30; x <= 200; x += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 200, y, 0));
    }

    @Test
    public void sheetIsCorrectedAnnotatedExplainedAndListedAsCorrected() {
        OnlineCorrectDetailActivity screen = openTest("有理数课后作业");
        CorrectDetailActivity sheet = openSheet(screen);
        // The title joins the student's name with the homework label.
        assertEquals("李小华的作业", sheet.getSupportActionBar().getTitle().toString());

        // choice questions are judged by their answers: C is right, A (for B) wrong
        assertTrue(page(sheet, 0).getView().findViewById(R.id.img_right).isSelected());
        // The page with answer A where B was expected is already marked wrong.
        assertTrue(page(sheet, 1).getView().findViewById(R.id.img_wrong).isSelected());
        // the fill-in answer 8 is wrong
        click(page(sheet, 2).getView().findViewById(R.id.img_wrong));
        // A mark is saved on its own before submission: answer 903 shows rightStatus "2" (wrong)
        // in tempCorrects.
        await("mark kept while correcting", () -> "2".equals(TestServer.value("tempCorrects", "userAnswerId", "903", "rightStatus")));

        // the worked answer is right and excellent; its picture gets annotated
        TopicFragment worked = page(sheet, 3);
        // The page is marked right, then the switch marks it excellent, then the annotation screen
        // opens.
        click(worked.getView().findViewById(R.id.img_right));
        click(worked.getView().findViewById(R.id.switch1));
        click(worked.getView().findViewById(R.id.tv_postil));
        // The annotation screen is started for a result, which is handed back further down with
        // receiveResult.
        ShadowActivity.IntentForResult postilRequest = shadowOf(sheet).getNextStartedActivityForResult();
        assertEquals(OnlineTestPostilActivity.class.getName(), target(postilRequest.intent));
        OnlineTestPostilActivity postil = OnlineTests.start(OnlineTestPostilActivity.class, postilRequest.intent);
        stroke(postil.findViewById(R.id.draw_layout));

        // an audio explanation for the student: more > record audio, press and hold two seconds
        click(postil.findViewById(R.id.layout_more));
        // The "more" menu shows as a popup window, so it is fetched from the application's shadow
        // rather than from the activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.ll_record_audio));
        Intent recordIntent = awaitStarted(postil, "recording screen");
        assertEquals(RecordAudioActivity.class.getName(), target(recordIntent));
        RecordAudioActivity record = OnlineTests.start(RecordAudioActivity.class, recordIntent);
        View voice = record.findViewById(R.id.btnVoice);
        long t = SystemClock.uptimeMillis();
        // A press and hold: down, then 2500 ms idle (more than the two seconds asked for), then up
        // at the current time.
        voice.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        OnlineTests.idle(2500);
        voice.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        // The recording screen finishes after the upload, and from then on answer 904 carries an
        // audioPath.
        await("recording uploaded", record::isFinishing);
        String audio = TestServer.value("userAnswers", "userAnswerId", "904", "audioPath");
        assertNotNull(audio);

        // Saving the annotated picture finishes the screen with RESULT_OK. The returned
        // postilImgPath must equal the notesImg already kept for answer 904.
        click(postil.findViewById(R.id.tv_save_pic));
        await("postil saved", postil::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(postil).getResultCode());
        String picture = shadowOf(postil).getResultIntent().getStringExtra("postilImgPath");
        assertEquals(picture, TestServer.value("userAnswers", "userAnswerId", "904", "notesImg"));
        // No real result delivery happens under Robolectric, so the annotation result is passed to
        // the sheet by hand.
        shadowOf(sheet).receiveResult(postilRequest.intent, Activity.RESULT_OK, shadowOf(postil).getResultIntent());

        // submit: the comment screen, then the sheet goes to the server
        click(sheet.findViewById(R.id.submit));
        // Submit first opens the comment screen. The sheet finishes only after the comment is
        // sent.
        Intent commentIntent = awaitStarted(sheet, "comment screen");
        assertEquals(CorrectCommentActivity.class.getName(), target(commentIntent));
        CorrectCommentActivity comment = OnlineTests.start(CorrectCommentActivity.class, commentIntent);
        ((EditText) comment.findViewById(R.id.et_comment)).setText("计算要细心");
        click(comment.findViewById(R.id.btn_submit));
        await("sheet submitted", sheet::isFinishing);

        // Job status goes from "1" before correcting to "2". rightStatus "0" means right and "2"
        // means wrong, so 901 is right, 902 and 903 are wrong, and 904 is right with goodAnswer
        // "1" from the switch. Its audio is kept unchanged.
        assertEquals("2", TestServer.value("userJobs", "userJobId", "801", "status"));
        assertEquals("计算要细心", TestServer.value("userJobs", "userJobId", "801", "remarkContent"));
        assertEquals("0", TestServer.value("userAnswers", "userAnswerId", "901", "rightStatus"));
        assertEquals("2", TestServer.value("userAnswers", "userAnswerId", "902", "rightStatus"));
        assertEquals("2", TestServer.value("userAnswers", "userAnswerId", "903", "rightStatus"));
        assertEquals("0", TestServer.value("userAnswers", "userAnswerId", "904", "rightStatus"));
        assertEquals("1", TestServer.value("userAnswers", "userAnswerId", "904", "goodAnswer"));
        assertEquals(audio, TestServer.value("userAnswers", "userAnswerId", "904", "audioPath"));
        // and the test's screen shows the student among the corrected
        await("counts", () -> "已批改(2)".equals(text(screen.getWindow().getDecorView(), R.id.tv_correct)));
        RecyclerView corrected = students(screen, "2", 2);
        assertEquals("李小华", text(row(corrected, 0), R.id.tv_stu_name));
    }

    @Test
    public void unmarkedQuestionsAndScoresOverTheValueStopTheSubmission() {
        // Question 3 is page 2, left unmarked here, so submit is refused with a toast that names
        // it. No activity is started, and the job status stays "1".
        CorrectDetailActivity homework = openSheet(openTest("有理数课后作业"));
        click(homework.findViewById(R.id.submit));
        awaitToast("第3题目未批改！");
        assertTrue(shadowOf(homework).peekNextStartedActivity() == null);
        assertEquals("1", TestServer.value("userJobs", "userJobId", "801", "status"));

        // a paper: the choice question scores its full value by itself, the worked one is scored
        CorrectDetailActivity paper = openSheet(openTest("有理数随堂测"));
        assertEquals("李小华的试卷", paper.getSupportActionBar().getTitle().toString());
        // On a paper, the right choice answer fills in its full score of 5 by itself.
        assertEquals("5", ((EditText) page(paper, 0).getView().findViewById(R.id.et_studentScore)).getText().toString());
        EditText score = (EditText) page(paper, 1).getView().findViewById(R.id.et_studentScore);
        // A score of 12 exceeds the question's value of 10. The toast names that value and the
        // field is cleared, so the next submit is refused, naming question 2 (page 1).
        score.setText("12");
        awaitToast("得分值超过题目分值10分!");
        assertEquals("", score.getText().toString());
        click(paper.findViewById(R.id.submit));
        awaitToast("第2题目未批改！");

        score.setText("8");
        // The done action commits the score of 8, which is within 10.
        score.onEditorAction(EditorInfo.IME_ACTION_DONE);
        click(paper.findViewById(R.id.submit));
        CorrectCommentActivity comment = OnlineTests.start(CorrectCommentActivity.class, awaitStarted(paper, "comment screen"));
        click(comment.findViewById(R.id.btn_submit));
        await("paper submitted", paper::isFinishing);
        assertEquals("2", TestServer.value("userJobs", "userJobId", "808", "status"));
        // 941 gets its full 5 and rightStatus "0". 942 gets 8 of 10, which yields rightStatus "1".
        assertEquals("5", TestServer.value("userAnswers", "userAnswerId", "941", "score"));
        assertEquals("0", TestServer.value("userAnswers", "userAnswerId", "941", "rightStatus"));
        assertEquals("8", TestServer.value("userAnswers", "userAnswerId", "942", "score"));
        // part of the value is half right
        assertEquals("1", TestServer.value("userAnswers", "userAnswerId", "942", "rightStatus"));
    }

    /** A mark the server does not keep is reported to the teacher. */
    @Test
    public void aMarkTheServerDoesNotKeepIsReported() {
        CorrectDetailActivity sheet = openSheet(openTest("有理数课后作业"));
        TopicFragment fillIn = page(sheet, 2);
        // the answer is no longer on the student's sheet at the server
        TestServer.put("userAnswers", "userAnswerId", "{\"userAnswerId\":\"903\",\"userJobId\":\"899\"}");
        click(fillIn.getView().findViewById(R.id.img_wrong));
        awaitToast("保存失败!");
    }

    @Test
    public void revisionIsCheckedQuestionByQuestion() {
        OnlineCorrectDetailActivity screen = openTest("有理数课后作业");
        // The revision entry is shown on the detail screen of this homework.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_revise).getVisibility());
        click(screen.findViewById(R.id.tv_revise));
        Intent intent = awaitStarted(screen, "revisions");
        OnlineCorrectDetailReviseActivity revisions = OnlineTests.start(OnlineCorrectDetailReviseActivity.class, intent);
        // The wait is for the not-yet-revised tab's label to count one student.
        await("revision counts", () -> "未订阅(1)".equals(text(revisions.getWindow().getDecorView(), R.id.tv_not_correct)));
        // On the revisions screen, tag "2" holds students whose revision awaits checking.
        RecyclerView waiting = (RecyclerView) revisions.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.recycler_view);
        await("revised student", () -> count(waiting) == 1);
        assertEquals("张小明", text(row(waiting, 0), R.id.tv_stu_name));
        tap(waiting, row(waiting, 0).findViewById(R.id.tv_correct_state));
        Intent sheetIntent = awaitStarted(revisions, "revision sheet");
        assertEquals(CorrectDetailReviseActivity.class.getName(), target(sheetIntent));
        CorrectDetailReviseActivity sheet = OnlineTests.start(CorrectDetailReviseActivity.class, sheetIntent);
        await("revised questions", () -> ((ViewPager) sheet.findViewById(R.id.viewPager)).getAdapter() != null);

        click(sheet.findViewById(R.id.submit));
        // Submitting before the only question is checked is refused, and modifyStatus stays "2".
        awaitToast("第1题目未批阅！");
        assertEquals("2", TestServer.value("userJobs", "userJobId", "802", "modifyStatus"));

        View page = null;
        // The last ReviseTopicFragment with a view is taken; this sheet has one revised question.
        for (Fragment f : sheet.getSupportFragmentManager().getFragments()) {
            if (f instanceof CorrectDetailReviseActivity.ReviseTopicFragment && f.getView() != null) {
                page = f.getView();
            }
        }
        assertEquals("订正答案:-6+4=-2", text(page, R.id.tv_student_answer));
        click(page.findViewById(R.id.img_right));
        click(sheet.findViewById(R.id.submit));
        await("revision checked", sheet::isFinishing);
        // Once checked, modifyStatus becomes "3" and answer 914 gets reviseRightStatus "0"
        // (right). The revisions screen stays open and updates its counts.
        assertEquals("3", TestServer.value("userJobs", "userJobId", "802", "modifyStatus"));
        assertEquals("0", TestServer.value("userAnswers", "userAnswerId", "914", "reviseRightStatus"));
        await("counts", () -> "已订阅(1)".equals(text(revisions.getWindow().getDecorView(), R.id.tv_correct)));
        assertFalse(revisions.isFinishing());
    }

    @Test
    public void aRecreatedRevisionSheetShowsItsQuestionsAgain() {
        OnlineCorrectDetailActivity screen = openTest("有理数课后作业");
        click(screen.findViewById(R.id.tv_revise));
        OnlineCorrectDetailReviseActivity revisions = OnlineTests.start(OnlineCorrectDetailReviseActivity.class, awaitStarted(screen, "revisions"));
        // Waiting for the tag "2" fragment to exist first keeps the getView call below from
        // failing on a missing fragment.
        await("revision lists", () -> revisions.getSupportFragmentManager().findFragmentByTag("2") != null);
        RecyclerView waiting = (RecyclerView) revisions.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.recycler_view);
        await("revised student", () -> count(waiting) == 1);
        tap(waiting, row(waiting, 0).findViewById(R.id.tv_correct_state));
        // Built through a controller rather than OnlineTests.start so that recreate can be called
        // on it.
        org.robolectric.android.controller.ActivityController<CorrectDetailReviseActivity> controller =
                org.robolectric.Robolectric.buildActivity(CorrectDetailReviseActivity.class, awaitStarted(revisions, "revision sheet")).setup();
        await("revised questions", () -> ((ViewPager) controller.get().findViewById(R.id.viewPager)).getAdapter() != null);
        // recreate destroys the sheet and builds a new instance, which must load its questions
        // again.
        controller.recreate();
        CorrectDetailReviseActivity sheet = controller.get();
        await("revised questions again", () -> ((ViewPager) sheet.findViewById(R.id.viewPager)).getAdapter() != null);
        OnlineTests.idle(100);
        boolean shown = false;
        for (Fragment f : sheet.getSupportFragmentManager().getFragments()) {
            // The |= check is true if any revise page with a view shows the student's revised
            // answer.
            shown |= f instanceof CorrectDetailReviseActivity.ReviseTopicFragment && f.getView() != null
                    && "订正答案:-6+4=-2".equals(text(f.getView(), R.id.tv_student_answer));
        }
        assertTrue(shown);
    }
}
