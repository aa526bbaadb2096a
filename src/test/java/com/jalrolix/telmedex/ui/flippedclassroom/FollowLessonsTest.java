/*
 * Checks the teacher's side of flipped lessons under Robolectric. It covers the lesson list and a
 * lesson's detail with per-class study, answer and note lists. It also covers the period screens
 * on phones and under xlarge-land, and screens the system recreates without their lesson. Each
 * test starts from FlippedTests.setUp with teacher01 signed in, then edits TestServer rows where a
 * case needs more data than the seed. firstPeriodRepeats and note shape those rows, openDetail and
 * firstPeriod walk to a screen, and pickPeriod drives the period popup. Server work finishes
 * asynchronously, so checks wait in TestServer.idleUntil up to WAIT.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.WAIT;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.next;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.start;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.tap;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.text;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.texts;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The teacher's flipped lessons from the server, a lesson's detail, and per class each
 * student's study status, the answers to the period's questions and the students' notes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FollowLessonsTest {

    @Before
    public void setUp() {
        FlippedTests.setUp();
        FlippedTests.signIn("teacher01");
    }

    @Test
    public void lessonListDetailAndEachStudentsWork() {
        MFlippedClassroomActivity list = start(MFlippedClassroomActivity.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_ac_wrtings);
        // A published lesson and a draft, whose name carries 草稿, must both appear in the one list.
        TestServer.idleUntil("lessons listed", () -> withText(rv, "认识有理数") != null
                && withText(rv, "有理数的加法（草稿）") != null, WAIT);
        // One text view of the row joins course type, period count and subject with four spaces
        // each.
        assertTrue(texts(rv).contains("同步课程    2课时    数学"));

        tap(rv, withText(rv, "认识有理数"));
        MFCDetailActivity detail = next(list, MFCDetailActivity.class);
        TestServer.idleUntil("detail shown", () -> "认识有理数".equals(text(detail, R.id.tv_class_name)), WAIT);
        assertEquals("2课时", text(detail, R.id.tv_class_num));
        // The count of learners, 2, matches the two rows the study list shows below.
        assertEquals("已有 2 人学习", text(detail, R.id.tv_study_num));

        RecyclerView study = (RecyclerView) detail.findViewById(R.id.study_recyclerView);
        RecyclerView answers = (RecyclerView) detail.findViewById(R.id.answer_recyclerView);
        RecyclerView notes = (RecyclerView) detail.findViewById(R.id.write_recyclerView);
        // The three lists load on their own, so the wait holds until each has its count: two study
        // rows, one answer row and one note.
        TestServer.idleUntil("class work shown", () -> study.getAdapter().getItemCount() == 2
                && answers.getAdapter().getItemCount() == 1 && notes.getAdapter().getItemCount() == 1, WAIT);
        List<String> studyRows = texts(study);
        // containsAll looks at every text across both rows without tying a value to a student; the
        // message prints them all on failure.
        assertTrue(studyRows.toString(), studyRows.containsAll(java.util.Arrays.asList("李小华", "1/2", "100%", "张小明", "0%")));
        List<String> answerRows = texts(answers);
        // The answer row's type, the count 2 and 50% are checked only as texts present somewhere
        // in the list.
        assertTrue(answerRows.toString(), answerRows.containsAll(java.util.Arrays.asList("单选题", "2", "50%")));
        assertTrue(texts(notes).contains("负数比0小，-2是负数。"));
    }

    /** The lesson 认识有理数 with the first entry of its first period's part ("paper" for questions, "material") given n times. */
    static void firstPeriodRepeats(String part, int n) throws Exception {
        // Reads course FC1001 as the first element of the JSON array that rows returns.
        JSONObject course = new JSONArray(TestServer.rows("flippedCourses", "courseCode", "FC1001")).getJSONObject(0);
        JSONArray entries = course.getJSONArray("periods").getJSONObject(0).getJSONArray(part);
        // Starting at 1 keeps the original entry, so the part ends with n entries: n = 4 appends
        // three copies, and n of 1 or less leaves it unchanged.
        for (int i = 1; i < n; i++) {
            // The same JSONObject is appended each time; toString later writes each occurrence out
            // in full.
            entries.put(entries.getJSONObject(0));
        }
        // put keyed by courseCode stores the enlarged course in place of the old one.
        TestServer.put("flippedCourses", "courseCode", course.toString());
    }

    static void note(String periodCode, String userId, String note, String time) {
        // Adds a study row for FC1001 keyed by studyNoteTime, so notes with the same time replace
        // one another. The time given is used for both studyTime and studyNoteTime.
        TestServer.put("flippedStudy", "studyNoteTime", "{\"courseCode\":\"FC1001\",\"periodCode\":\"" + periodCode + "\",\"userId\":\""
                + userId + "\",\"studyTime\":\"" + time + "\",\"studySeconds\":60,\"answers\":[],\"studyNote\":\"" + note + "\",\"studyNoteTime\":\"" + time + "\"}");
    }

    /** Opens the period picker under the label and picks the period. */
    static void pickPeriod(View label, String period) {
        FlippedTests.click(label);
        // The period picker is a PopupWindow, so it is taken as the application's latest popup
        // rather than searched for among the activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // press taps the entry whose text is the period inside the popup's content.
        FlippedTests.press(popup.getContentView(), period);
    }

    /** The answers and the notes each keep their own period, and their more buttons open it. */
    @Test
    public void answersAndNotesEachShowTheirOwnPeriod() throws Exception {
        // Four question entries in period 1, together with the notes below, give both the answers
        // and the notes enough rows for their more buttons to show.
        firstPeriodRepeats("paper", 4);
        for (int i = 0; i < 3; i++) {
            // The time string changes with i, so each of the three notes keeps its own key.
            note("FC1001-1", "2002", "笔记" + i, "2024-09-03 1" + i + ":00:00");
        }
        // A note from another student on the second period, so the two periods' lists can be told
        // apart.
        note("FC1001-2", "2001", "数轴上右边的数大。", "2024-09-04 10:00:00");
        MFCDetailActivity detail = FollowLessonRulesTest.openDetail("认识有理数");
        TestServer.idleUntil("more answers and notes", () -> detail.findViewById(R.id.answer_more).isShown()
                && detail.findViewById(R.id.write_more).isShown(), WAIT);

        FlippedTests.click(detail, R.id.write_more);
        MessageDetailWriteActivity notes = next(detail, MessageDetailWriteActivity.class);
        assertEquals("第一讲 正数和负数", text(notes, R.id.tv_num_write));
        RecyclerView noteRows = (RecyclerView) notes.findViewById(R.id.rv_ac_wrtings);
        // Four notes for period 1: the three added above plus one the seed already holds.
        TestServer.idleUntil("the period's notes", () -> noteRows.getAdapter().getItemCount() == 4, WAIT);
        // Switching the period inside the notes screen reloads its list with that period's single
        // note.
        pickPeriod(notes.findViewById(R.id.tv_num_write), "第二讲 数轴");
        TestServer.idleUntil("only the other period's note", () -> noteRows.getAdapter().getItemCount() == 1
                && withText(noteRows, "数轴上右边的数大。") != null, WAIT);

        // The detail's own period picker is switched separately. The answers screen opened after
        // it must still begin at 第一讲, since answers keep their own period.
        pickPeriod(detail.findViewById(R.id.tv_num_write), "第二讲 数轴");
        TestServer.idleUntil("the notes of 第二讲", () -> withText(detail.findViewById(R.id.write_recyclerView), "数轴上右边的数大。") != null, WAIT);
        FlippedTests.click(detail, R.id.answer_more);
        MessageDetailAnswerActivity answers = next(detail, MessageDetailAnswerActivity.class);
        assertEquals("第一讲 正数和负数", text(answers, R.id.tv_num_answer));
        RecyclerView answerRows = (RecyclerView) answers.findViewById(R.id.rv_ac_wrtings);
        // Four answer rows, one for each question entry firstPeriodRepeats left in period 1.
        TestServer.idleUntil("the answers of 第一讲", () -> answerRows.getAdapter().getItemCount() == 4, WAIT);
    }

    /** A period as the students work on it: its resource, and the questions with answer and explanation. */
    @Test
    public void aPeriodAsTheStudentsSeeIt() {
        MFCDetailActivity detail = FollowLessonRulesTest.openDetail("认识有理数");
        // tv_message_detail shows the lesson's period list, which is read next.
        FlippedTests.click(detail, R.id.tv_message_detail);
        RecyclerView periods = (RecyclerView) detail.findViewById(R.id.recyclerView_classtime);
        TestServer.idleUntil("periods", () -> withText(periods, "第二讲 数轴") != null, WAIT);
        tap(periods, FlippedTests.row(periods, "第一讲 正数和负数"));
        CurriculumLearnActivity learn = next(detail, CurriculumLearnActivity.class);
        assertEquals("第一讲 正数和负数", text(learn, R.id.tv_select_menu));
        // 点击播放 on the operate label marks the period's video as loaded.
        TestServer.idleUntil("the period's video", () -> "点击播放".equals(text(learn, R.id.tv_operate_name)), WAIT);
        // No dialog may still be showing once the resource has loaded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        FlippedTests.click(learn, R.id.ll_sync_topic);
        android.widget.ListView questions = (android.widget.ListView) learn.findViewById(R.id.lv_topic);
        // The questions are in a ListView whose adapter can be set late, hence the null check
        // before counting.
        TestServer.idleUntil("the period's questions", () -> questions.getAdapter() != null && questions.getAdapter().getCount() == 1, WAIT);
    }

    /** The first period of 认识有理数, opened from the lesson's detail in the given period screen. */
    static <T extends android.app.Activity> T firstPeriod(Class<T> type) throws Exception {
        // Opens a fresh detail on each call, so callers change the server rows before calling.
        MFCDetailActivity detail = FollowLessonRulesTest.openDetail("认识有理数");
        FlippedTests.click(detail, R.id.tv_message_detail);
        RecyclerView periods = (RecyclerView) detail.findViewById(R.id.recyclerView_classtime);
        TestServer.idleUntil("periods", () -> withText(periods, "第一讲 正数和负数") != null, WAIT);
        tap(periods, FlippedTests.row(periods, "第一讲 正数和负数"));
        // type sets which screen is expected: CurriculumLearnActivity normally,
        // PadCurriculumLearnActivity under the xlarge-land qualifier.
        return next(detail, type);
    }

    /** Far down a period's questions, 答案解析 opens under the question tapped. */
    @Test
    public void theAnswerOpensUnderTheQuestionTappedFarDown() throws Exception {
        // Thirty copies of the question make the list long enough to scroll well past its top.
        firstPeriodRepeats("paper", 30);
        CurriculumLearnActivity learn = firstPeriod(CurriculumLearnActivity.class);
        FlippedTests.click(learn, R.id.ll_sync_topic);
        android.widget.ListView questions = (android.widget.ListView) learn.findViewById(R.id.lv_topic);
        TestServer.idleUntil("the period's questions", () -> questions.getAdapter() != null && questions.getAdapter().getCount() == 30, WAIT);
        // setSelection(20) moves a later question to the top of the list.
        questions.setSelection(20);
        TestServer.idleUntil("scrolled down", () -> questions.getFirstVisiblePosition() > 0, WAIT);
        // tapped is the absolute position of the first visible question, the one whose button
        // getChildAt(0) clicks.
        int tapped = questions.getFirstVisiblePosition();
        FlippedTests.click(questions.getChildAt(0).findViewById(R.id.show_hide_btn));
        // Child views are indexed from the first visible position, so the absolute position is
        // mapped back each poll. With 20 visible first, child 0 is checked, and if the list moves
        // the same question is still the one tested.
        TestServer.idleUntil("the answer under question " + (tapped + 1), () -> questions.getChildAt(tapped - questions.getFirstVisiblePosition())
                .findViewById(R.id.layout_hideArea).getVisibility() == View.VISIBLE, WAIT);
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void lessonDetailOnTheIpad() {
        // The xlarge-land qualifier selects the tablet layouts, so opening a period starts
        // PadCurriculumLearnActivity.
        MFCDetailActivity detail = FollowLessonRulesTest.openDetail("认识有理数");
        RecyclerView study = (RecyclerView) detail.findViewById(R.id.study_recyclerView);
        TestServer.idleUntil("class work shown", () -> withText(study, "李小华") != null, WAIT);
        FlippedTests.click(detail, R.id.tv_message_detail);
        RecyclerView periods = (RecyclerView) detail.findViewById(R.id.recyclerView_classtime);
        TestServer.idleUntil("periods", () -> withText(periods, "第二讲 数轴") != null, WAIT);
        tap(periods, FlippedTests.row(periods, "第二讲 数轴"));
        PadCurriculumLearnActivity learn = next(detail, PadCurriculumLearnActivity.class);
        assertEquals("课程内容", text(learn, R.id.tv_action_title));
        TestServer.idleUntil("the period's video", () -> "点击播放".equals(text(learn, R.id.tv_operate_name)), WAIT);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = (RecyclerView) learn.findViewById(R.id.lv_classtime);
        // The tablet period screen also lists the lesson's periods, found here by the first
        // period's name while the second is open.
        TestServer.idleUntil("periods listed", () -> withText(list, "第一讲 正数和负数") != null, WAIT);
    }

    /** On the iPad a period's archive comes down when tapped, and the download's progress goes when it is done. */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void aPeriodsArchiveComesDownOnTheIpad() {
        // the stand-in keeps the resource center's archive once it has been asked for it
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("resourceId", "5023");
        // blockingFirst waits for the first reply, so the request for resource 5023 has completed
        // before the period is opened.
        com.library.okhttp.request.RequestCompat.getInstance().setupParams("FUNCM2019016", params).blockingFirst();
        // Resource 3003 is the zip the second period is expected to show; its resourceUrl names
        // the file requested above.
        TestServer.put("flippedResources", "resourceId", "{\"resourceId\":\"3003\",\"resourceName\":\"数轴资料包.zip\",\"resourceTypeId\":\"11\","
                + "\"source\":\"3\",\"userId\":\"\",\"subjectId\":\"2\",\"resourceUrl\":\"http://www.edu-platform.example/resource/files/r5023.zip\"}");
        MFCDetailActivity detail = FollowLessonRulesTest.openDetail("认识有理数");
        FlippedTests.click(detail, R.id.tv_message_detail);
        RecyclerView periods = (RecyclerView) detail.findViewById(R.id.recyclerView_classtime);
        TestServer.idleUntil("periods", () -> withText(periods, "第二讲 数轴") != null, WAIT);
        tap(periods, FlippedTests.row(periods, "第二讲 数轴"));
        PadCurriculumLearnActivity learn = next(detail, PadCurriculumLearnActivity.class);
        // 点击预览 is what the operate label shows for this archive instead of 点击播放.
        TestServer.idleUntil("the period's archive", () -> "点击预览".equals(text(learn, R.id.tv_operate_name)), WAIT);
        FlippedTests.click(learn, R.id.rl_operate);
        // Tapping rl_operate starts a service, and the test waits until one is queued.
        TestServer.idleUntil("a download asked for", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null, WAIT);
        // Robolectric does not run started services itself, so the queued intent is given to a
        // DownloadDocService built here and handled on this thread.
        org.robolectric.Robolectric.buildIntentService(com.jalrolix.telmedex.support.DownloadDocService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().handleIntent();
        // idle lets what the service posted back reach the screen before the dialog check.
        FlippedTests.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A lesson without a textbook or knowledge points shows no textbook of the lesson shown in its row before. */
    @Test
    public void aLessonWithoutTextbookShowsNoOtherLessonsTextbook() {
        MFlippedClassroomActivity list = start(MFlippedClassroomActivity.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_ac_wrtings);
        TestServer.idleUntil("lessons listed", () -> withText(rv, "有理数的加法（草稿）") != null, WAIT);
        // FC1009 is added after the list has loaded, with empty unit fields and no knowledge
        // points, so nothing of its own should fill tv_content.
        TestServer.put("flippedCourses", "courseCode", "{\"courseCode\":\"FC1009\",\"userId\":\"1001\",\"courseName\":\"负数专题\","
                + "\"courseType\":\"2\",\"brief\":\"\",\"logoUrl\":\"\",\"sectionId\":\"2\",\"gradeId\":\"7\",\"subjectId\":\"2\","
                + "\"attributeId\":\"\",\"unitId\":\"\",\"unitCode\":\"\",\"unitName\":\"\",\"knowledgePoints\":[],"
                + "\"createTime\":\"2024-09-05 10:00:00\",\"status\":\"2\",\"classIds\":[],\"periods\":[]}");
        // Coming back to the list makes it load again and bring in the new lesson.
        FlippedTests.back(list);
        TestServer.idleUntil("the new lesson listed", () -> withText(rv, "负数专题") != null, WAIT);
        // An empty tv_content shows the row kept no text left over from another lesson.
        assertEquals("", ((android.widget.TextView) FlippedTests.row(rv, "负数专题").findViewById(R.id.tv_content)).getText().toString());
    }

    /** The screen as the system brings it back after the app's process died: its start() never ran. */
    static <T extends android.app.Activity> T recreatedAfterProcessDeath(Class<T> type) throws Exception {
        // flippedDetailObj is a static field; clearing it through reflection recreates a fresh
        // process in which start never ran.
        java.lang.reflect.Field lesson = type.getDeclaredField("flippedDetailObj");
        lesson.setAccessible(true);
        lesson.set(null, null);
        // A non-null Bundle makes onCreate see a restore, as after process death. Only create
        // runs, and the activity is returned for its isFinishing check.
        return org.robolectric.Robolectric.buildActivity(type).create(new android.os.Bundle()).get();
    }

    @Test
    public void notesAndAnswersScreensBroughtBackWithoutTheirLessonClose() throws Exception {
        // Both screens must finish themselves when they find no lesson.
        assertTrue(recreatedAfterProcessDeath(MessageDetailWriteActivity.class).isFinishing());
        assertTrue(recreatedAfterProcessDeath(MessageDetailAnswerActivity.class).isFinishing());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void periodScreenBroughtBackWithoutItsLessonClosesOnTheIpad() throws Exception {
        assertTrue(recreatedAfterProcessDeath(PadCurriculumLearnActivity.class).isFinishing());
    }

    /** Scrolls the materials list to its end until it says there are no more; the rows and that end row. */
    static int materialRowsAtTheEnd(RecyclerView list) {
        // Each poll scrolls to the last row to load the next page. It stops on the end row, or
        // once more than 13 rows exist, so a repeated page ends the wait early instead of running
        // to WAIT.
        TestServer.idleUntil("the materials' end", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return withText(list, "没有更多数据了") != null || list.getAdapter().getItemCount() > 13;
        }, WAIT);
        // The count includes the end row, so 12 materials read as 13.
        return list.getAdapter().getItemCount();
    }

    /** Twelve materials of a period are each listed once, however far the list is scrolled. */
    @Test
    public void aPeriodsMaterialsAreListedOnce() throws Exception {
        // Twelve materials in period 1: the original entry plus eleven copies.
        firstPeriodRepeats("material", 12);
        CurriculumLearnActivity learn = firstPeriod(CurriculumLearnActivity.class);
        FlippedTests.click(learn, R.id.ll_material);
        // 13 is the twelve materials plus the end row; a page loaded twice would push the count
        // past 13.
        assertEquals(13, materialRowsAtTheEnd((RecyclerView) learn.findViewById(R.id.rc_curriculum_material)));
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void aPeriodsMaterialsAreListedOnceOnTheIpad() throws Exception {
        firstPeriodRepeats("material", 12);
        PadCurriculumLearnActivity learn = firstPeriod(PadCurriculumLearnActivity.class);
        FlippedTests.click(learn, R.id.ll_material);
        assertEquals(13, materialRowsAtTheEnd((RecyclerView) learn.findViewById(R.id.rc_curriculum_material)));
    }
}
