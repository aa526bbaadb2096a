/*
 * Robolectric tests of the tablet correcting flow for school tests, run with xlarge landscape
 * qualifiers. The helpers chain together: openTest finds a test by name in class 101's list and
 * opens its class screen; students waits for a tab's fragment and its row count; openSheet taps
 * the first student to correct and waits for the question pager; page turns the pager and returns
 * the shown question's view. The tests mark, annotate, record and submit, then read userJobs,
 * userAnswers and tempCorrects through TestServer.value to check what was stored. Activities
 * started for a result are launched by the test, and their results are handed back with
 * receiveResult.
 */
package com.jalrolix.telmedex.ui.schooltest;

import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.await;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.awaitToast;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.click;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.count;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.dialog;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.next;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.row;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.tap;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrolix.telmedex.support.widget.PlayAudioDialogFragment;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.onlinetest.teach.RecordAudioActivity;
import com.jalrolix.telmedex.ui.schooltest.fragment.PadTopicFragment;
import com.jalrolix.telmedex.ui.schooltest.fragment.PadTopicReviseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Correcting on the iPad: a student's answer sheet of a school test is marked, an answer
 * picked as excellent and annotated, an audio explanation recorded for the student and listened
 * to, a comment written; all of it is on the server and the class's counts follow. Then what
 * stops a submission, and checking a student's revision.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PadCorrectingTest {

    @Before
    public void setUp() {
        // Every test here acts as the signed-in teacher.
        SchoolTesting.signInTeacher();
    }

    /** A test's screen of class 101 (answers by state), opened from the school-test list. */
    static PadSchoolTestClassActivity openTest(String name) {
        SchoolTestActivity screen = SchoolTestPublishTest.open();
        // Waits for class 101's test list, expected to hold four tests.
        RecyclerView list = SchoolTestPublishTest.tests(screen, "101", 4);
        for (int i = 0; i < count(list); i++) {
            // Matches on the shown tv_examUnitName text; the AssertionError after the loop names
            // the missing test, so a test absent from the list fails plainly.
            if (name.equals(text(row(list, i), R.id.tv_examUnitName))) {
                SchoolTesting.tapRow(list, i);
                return next(screen, PadSchoolTestClassActivity.class);
            }
        }
        throw new AssertionError("no test " + name);
    }

    /** The students of a tab ("0" not submitted, "1" to correct, "2" corrected), that many. */
    static RecyclerView students(Activity screen, String tab, int rows) {
        android.support.v4.app.FragmentActivity activity = (android.support.v4.app.FragmentActivity) screen;
        // A one-element array because the lambda cannot assign a local variable; it keeps the last
        // list seen, which is the one that met the condition.
        final RecyclerView[] list = new RecyclerView[1];
        await(rows + " students in tab " + tab, () -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tab);
            // Polls while the tab's fragment or its view is still missing, since the tabs are
            // created asynchronously.
            list[0] = f == null || f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.recycler_view);
            return list[0] != null && count(list[0]) == rows;
        });
        return list[0];
    }

    /** The sheet of the first student to correct. */
    static PadCorrectDetailActivity openSheet(PadSchoolTestClassActivity test) {
        RecyclerView toCorrect = students(test, "1", 1);
        // Taps the state label in the first row; a tab of "1" with exactly one row is required
        // first.
        tap(toCorrect, row(toCorrect, 0).findViewById(R.id.tv_correct_state));
        PadCorrectDetailActivity sheet = next(test, PadCorrectDetailActivity.class);
        // The pager's adapter is set only once the questions have loaded.
        await("the questions", () -> ((ViewPager) sheet.findViewById(R.id.viewPager)).getAdapter() != null);
        return sheet;
    }

    /** The page of the question at position, shown. */
    static View page(Activity sheet, int position) {
        ((ViewPager) sheet.findViewById(R.id.viewPager)).setCurrentItem(position);
        // Idles 100 ms so the pager can create the fragment for the new position. The fragments
        // are then matched on their "position" argument, because the pager also keeps neighbouring
        // pages. A missing page throws.
        SchoolTesting.idle(100);
        for (Fragment f : ((android.support.v4.app.FragmentActivity) sheet).getSupportFragmentManager().getFragments()) {
            if ((f instanceof PadTopicFragment || f instanceof PadTopicReviseFragment)
                    && f.getArguments().getInt("position") == position && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    private static void stroke(View view) {
        // A horizontal drag at half the view's height. It is one DOWN at x 20, then 18 MOVEs from
        // x 30 to 200 in steps of 10 timed t + x, then an UP at x 200 and t + 220.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int x = 30; x <= 200; x += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 200, y, 0));
    }

    /** 更多 > one of its four entries, on the annotation screen. */
    private static void more(Activity postil, int entry) {
        click(postil.findViewById(R.id.layout_more));
        // The more menu opens as a popup window; Robolectric's shadow application returns the
        // popup opened most recently.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(entry));
    }

    @Test
    public void homeworkIsCorrectedAnnotatedExplainedAndCounted() {
        PadSchoolTestClassActivity test = openTest("有理数课后作业");
        assertEquals("未批改(1)", text(test.getWindow().getDecorView(), R.id.tv_notcorrected));
        PadCorrectDetailActivity sheet = openSheet(test);
        assertEquals("李小华的作业", text(sheet.getWindow().getDecorView(), R.id.titletext));

        // the choice questions mark themselves from the answers: C is right, A (for B) wrong
        assertTrue(page(sheet, 0).findViewById(R.id.img_right).isSelected());
        assertTrue(page(sheet, 1).findViewById(R.id.img_wrong).isSelected());
        // the fill-in answer 8 is wrong; the mark is kept while correcting
        click(page(sheet, 2).findViewById(R.id.img_wrong));
        // The mark is saved to tempCorrects as soon as it is clicked, before the sheet is
        // submitted.
        await("mark kept", () -> "2".equals(TestServer.value("tempCorrects", "userAnswerId", "903", "rightStatus")));

        // the worked answer is right and excellent, and its picture gets annotated
        View worked = page(sheet, 3);
        click(worked.findViewById(R.id.img_right));
        // switch1 picks the answer as excellent, which is stored as goodAnswer "1".
        click(worked.findViewById(R.id.switch1));
        click(worked.findViewById(R.id.tv_postil));
        // Under Robolectric the annotation screen is only recorded, not launched, so the test
        // starts it itself with the same intent.
        ShadowActivity.IntentForResult postilRequest = shadowOf(sheet).getNextStartedActivityForResult();
        assertEquals(PadSchoolTestPostilActivity.class.getName(), postilRequest.intent.getComponent().getClassName());
        PadSchoolTestPostilActivity postil = SchoolTesting.start(PadSchoolTestPostilActivity.class, postilRequest.intent);
        assertEquals("李小华的作业", text(postil.getWindow().getDecorView(), R.id.title));
        stroke(postil.findViewById(R.id.draw_layout));

        // an audio explanation for the student: 更多 > 录制音频, held two seconds
        more(postil, R.id.ll_record_audio);
        RecordAudioActivity record = next(postil, RecordAudioActivity.class);
        View voice = record.findViewById(R.id.btnVoice);
        long t = SystemClock.uptimeMillis();
        // Holds the voice button for 2.5 seconds of idle time before sending UP with the current
        // uptime, which makes the press longer than two seconds.
        voice.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        SchoolTesting.idle(2500);
        voice.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        await("recording uploaded", record::isFinishing);
        // After the upload the server has an audioPath for answer 904.
        String audio = TestServer.value("userAnswers", "userAnswerId", "904", "audioPath");
        assertNotNull(audio);

        // and listened to: 更多 > 播放音频 plays what was uploaded
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(2000, 0));
        more(postil, R.id.ll_play_audio);
        PlayAudioDialogFragment player = dialog(postil, PlayAudioDialogFragment.class);
        assertEquals(audio, player.getArguments().getString("audio_path"));
        // The play button's label changes to "暂停" once playback has started.
        await("playing", () -> "暂停".equals(((TextView) player.getDialog().findViewById(R.id.btn_audio_play)).getText().toString()));
        click(player.getDialog().findViewById(R.id.btn_audio_close));

        click(postil.findViewById(R.id.tv_save_pic));
        await("annotation saved", postil::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(postil).getResultCode());
        Intent saved = shadowOf(postil).getResultIntent();
        assertEquals(saved.getStringExtra("postilImgPath"), TestServer.value("userAnswers", "userAnswerId", "904", "notesImg"));
        // Hands the annotation result back to the sheet as the system would, with RESULT_OK and
        // the saved image path that the server now holds as notesImg.
        shadowOf(sheet).receiveResult(postilRequest.intent, Activity.RESULT_OK, saved);

        // 提交: the comment screen, then the sheet goes to the server
        click(sheet.findViewById(R.id.iv_shaixuan));
        PadCorrectCommentActivity comment = next(sheet, PadCorrectCommentActivity.class);
        ((EditText) comment.findViewById(R.id.et_comment)).setText("步骤清楚，注意符号");
        click(comment.findViewById(R.id.btn_submit));
        await("sheet submitted", sheet::isFinishing);

        // Status "2" marks the sheet as corrected; choices and the excellent worked answer keep
        // "0", and the filled-in answer keeps "2".
        assertEquals("2", TestServer.value("userJobs", "userJobId", "801", "status"));
        assertEquals("步骤清楚，注意符号", TestServer.value("userJobs", "userJobId", "801", "remarkContent"));
        assertEquals("0", TestServer.value("userAnswers", "userAnswerId", "901", "rightStatus"));
        assertEquals("2", TestServer.value("userAnswers", "userAnswerId", "902", "rightStatus"));
        assertEquals("2", TestServer.value("userAnswers", "userAnswerId", "903", "rightStatus"));
        assertEquals("0", TestServer.value("userAnswers", "userAnswerId", "904", "rightStatus"));
        assertEquals("1", TestServer.value("userAnswers", "userAnswerId", "904", "goodAnswer"));
        assertEquals(audio, TestServer.value("userAnswers", "userAnswerId", "904", "audioPath"));
        // the class's screen counts her among the corrected
        await("counts", () -> "已批改(2)".equals(text(test.getWindow().getDecorView(), R.id.tv_corrected)));
        assertEquals("未批改(0)", text(test.getWindow().getDecorView(), R.id.tv_notcorrected));
    }
    /** A video explanation is recorded for the student's worked answer (the camera stand-in's file) and watched. */
    @Test
    public void aVideoExplanationIsRecordedForTheStudentAndWatched() {
        PadCorrectDetailActivity sheet = openSheet(openTest("有理数课后作业"));
        click(page(sheet, 3).findViewById(R.id.tv_postil));
        PadSchoolTestPostilActivity postil = SchoolTesting.start(PadSchoolTestPostilActivity.class,
                shadowOf(sheet).getNextStartedActivityForResult().intent);
        more(postil, R.id.ll_play_video);
        // Playing before any video is recorded only shows a toast.
        awaitToast("暂无视频,请录制视频!");

        more(postil, R.id.ll_record_video);
        com.jalrolix.telmedex.ui.schooltest.analyze.activity.PadRecordVideoActivity camera =
                next(postil, com.jalrolix.telmedex.ui.schooltest.analyze.activity.PadRecordVideoActivity.class);
        click(camera.findViewById(R.id.iv_record_upload));
        // Uploading before recording is refused with "请先录制视频".
        awaitToast("请先录制视频");
        // The first click starts recording and the second stops it; only then does the upload go
        // through.
        click(camera.findViewById(R.id.iv_record));
        click(camera.findViewById(R.id.iv_record));
        click(camera.findViewById(R.id.iv_record_upload));
        await("video uploaded", camera::isFinishing);
        // The uploaded video's path is stored as videoPath on answer 904.
        String video = TestServer.value("userAnswers", "userAnswerId", "904", "videoPath");
        assertNotNull(video);

        more(postil, R.id.ll_play_video);
        com.jalrolix.telmedex.ui.VideoActivity player = next(postil, com.jalrolix.telmedex.ui.VideoActivity.class);
        com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer view =
                (com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer) player.findViewById(R.id.video_player);
        // The player is playing the server's videoPath, which it receives as the "url" extra.
        assertTrue(view.isInPlayingState());
        assertEquals(video, player.getIntent().getStringExtra("url"));
    }

    /** A sheet with a question left unmarked, or a score above the question's value, is not submitted. */
    @Test
    public void unmarkedQuestionsAndScoresOverTheValueStopTheSubmission() {
        PadCorrectDetailActivity homework = openSheet(openTest("有理数课后作业"));
        click(homework.findViewById(R.id.iv_shaixuan));
        // The third question is still unmarked, so submitting shows the toast and starts no
        // activity.
        awaitToast("第3题目未批改！");
        assertNull(shadowOf(homework).peekNextStartedActivity());

        // a paper: the choice question scores its full value by itself, the worked one is scored
        PadCorrectDetailActivity paper = openSheet(openTest("有理数随堂测"));
        assertEquals("李小华的试卷", text(paper.getWindow().getDecorView(), R.id.titletext));
        // The choice question's score field already holds its full value of 5.
        assertEquals("5", ((EditText) page(paper, 0).findViewById(R.id.et_studentScore)).getText().toString());
        EditText score = (EditText) page(paper, 1).findViewById(R.id.et_studentScore);
        assertEquals("分值：10分", text(page(paper, 1), R.id.tv_qst_score));
        score.setText("12");
        // A score of 12 is above the value of 10, so the field is cleared and a toast names the
        // value.
        awaitToast("得分值超过题目分值10分!");
        assertEquals("", score.getText().toString());
        click(paper.findViewById(R.id.iv_shaixuan));
        awaitToast("第2题目未批改！");
        // A score of 6 out of 10 selects the half-right mark; after submission it is stored as
        // rightStatus "1".
        score.setText("6");
        assertTrue(page(paper, 1).findViewById(R.id.img_half_right).isSelected());
        await("score kept", () -> "6".equals(TestServer.value("tempCorrects", "userAnswerId", "942", "score")));
        click(paper.findViewById(R.id.iv_shaixuan));
        PadCorrectCommentActivity comment = next(paper, PadCorrectCommentActivity.class);
        click(comment.findViewById(R.id.btn_submit));
        await("paper submitted", paper::isFinishing);
        assertEquals("5", TestServer.value("userAnswers", "userAnswerId", "941", "score"));
        assertEquals("6", TestServer.value("userAnswers", "userAnswerId", "942", "score"));
        assertEquals("1", TestServer.value("userAnswers", "userAnswerId", "942", "rightStatus"));
    }

    /** Half marks on a question worth an odd number of points keep the half point. */
    @Test
    public void halfMarksOnAnOddValueKeepTheHalfPoint() {
        // Puts job 604 named "有理数随堂测" with two questions worth 5 each and a total of 10, so the
        // worked question's value is odd.
        TestServer.put("testJobs", "jobId", "{\"jobId\":\"604\",\"jobCode\":\"JC604\",\"paperName\":\"有理数随堂测\",\"jobType\":2,\"subjectId\":\"2\","
                + "\"teacherId\":\"1001\",\"optTime\":\"2024-11-05 08:00:00\",\"startTime\":\"2024-11-05 08:00:00\",\"endTime\":\"2099-12-31 23:59:59\","
                + "\"isOpenAnswer\":\"0\",\"answerTime\":\"20\",\"totalScore\":\"10\",\"difficultyValue\":\"0.55\",\"questions\":["
                + "{\"questionId\":\"501\",\"questionLibId\":\"1\",\"typeSn\":\"0\",\"questionSn\":\"0\",\"score\":\"5\"},"
                + "{\"questionId\":\"503\",\"questionLibId\":\"1\",\"typeSn\":\"1\",\"questionSn\":\"0\",\"score\":\"5\"}]}");
        PadCorrectDetailActivity paper = openSheet(openTest("有理数随堂测"));
        View worked = page(paper, 1);
        assertEquals("分值：5分", text(worked, R.id.tv_qst_score));
        click(worked.findViewById(R.id.img_half_right));
        // Half of 5 is shown as "2.5", not rounded down to 2, and the same "2.5" is kept in
        // tempCorrects.
        assertEquals("2.5", ((EditText) worked.findViewById(R.id.et_studentScore)).getText().toString());
        assertTrue(worked.findViewById(R.id.img_half_right).isSelected());
        await("score kept", () -> "2.5".equals(TestServer.value("tempCorrects", "userAnswerId", "942", "score")));
    }

    /** A mark the server does not keep is reported to the teacher. */
    @Test
    public void aMarkTheServerDoesNotKeepIsReported() {
        PadCorrectDetailActivity sheet = openSheet(openTest("有理数课后作业"));
        View fillIn = page(sheet, 2);
        // the answer is no longer on the student's sheet at the server
        TestServer.put("userAnswers", "userAnswerId", "{\"userAnswerId\":\"903\",\"userJobId\":\"899\"}");
        click(fillIn.findViewById(R.id.img_wrong));
        awaitToast("保存失败!");
    }

    /** A student's revision waits for checking; every revised answer needs a mark, then the revision is checked. */
    @Test
    public void aRevisionIsCheckedOnceEveryAnswerIsMarked() {
        PadSchoolTestClassActivity test = openTest("有理数课后作业");
        // tv_correct shows because a revision is waiting to be checked.
        assertEquals(View.VISIBLE, test.findViewById(R.id.tv_correct).getVisibility());
        click(test.findViewById(R.id.tv_correct));
        PadCorrectDetailReviseActivity revisions = next(test, PadCorrectDetailReviseActivity.class);
        await("the revisions", () -> "未订阅(1)".equals(text(revisions.getWindow().getDecorView(), R.id.tv_notcorrected)));
        assertEquals("未订正(0)", text(revisions.getWindow().getDecorView(), R.id.tv_notcommit));
        // Tab "2" holds the revisions waiting to be checked, here exactly one student.
        RecyclerView toCheck = students(revisions, "2", 1);
        assertEquals("张小明", text(row(toCheck, 0), R.id.tv_stu_name));
        tap(toCheck, row(toCheck, 0).findViewById(R.id.tv_correct_state));

        PadSchoolTestReviseActivity check = next(revisions, PadSchoolTestReviseActivity.class);
        assertEquals("张小明的订正", text(check.getWindow().getDecorView(), R.id.titletext));
        await("the revised answers", () -> ((ViewPager) check.findViewById(R.id.viewPager)).getAdapter() != null);
        assertEquals("学生答案:-6+4=-2", text(page(check, 0), R.id.tv_student_answer));
        click(check.findViewById(R.id.iv_shaixuan));
        // Submitting with the revised answer unmarked shows a toast, and modifyStatus stays "2".
        awaitToast("第1题目未批阅！");
        assertEquals("2", TestServer.value("userJobs", "userJobId", "802", "modifyStatus"));

        click(page(check, 0).findViewById(R.id.img_right));
        click(check.findViewById(R.id.iv_shaixuan));
        await("revision checked", check::isFinishing);
        // Once the answer is marked right the check is submitted: modifyStatus becomes "3" and
        // reviseRightStatus "0".
        assertEquals("3", TestServer.value("userJobs", "userJobId", "802", "modifyStatus"));
        assertEquals("0", TestServer.value("userAnswers", "userAnswerId", "914", "reviseRightStatus"));
        await("counts", () -> "已订阅(1)".equals(text(revisions.getWindow().getDecorView(), R.id.tv_corrected)));
        // The student moves to tab "3", which must then hold exactly one row.
        students(revisions, "3", 1);
    }
}
