/*
 * Drives the teacher's publish flow screen by screen under Robolectric against the in-process
 * TestServer. The OnlineTests helpers click, wait on the main looper and build each next activity
 * from the intent the previous one fired. openPublish and pickQuestions walk from the teacher's
 * test list to the two questions of one chapter. Each test then ticks questions and goes through
 * PreviewActivity and SubmitActivity. It checks the toasts shown and the rows stored in testJobs,
 * classJobs and userJobs, which chain by jobId and classJobId.
 */
package com.jalrolix.telmedex.ui.publishtest;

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
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jalrolix.telmedex.support.widget.pickerview.TimePickerView;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.onlinetest.OnlineTests;
import com.jalrolix.telmedex.ui.publishtest.adapter.PublishClassAdapter;
import com.jalrolix.telmedex.ui.onlinetest.teach.OnlineExamTeachActivity;
import com.library.model.entity.PublishStudentObj;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Publishing a test from the question bank (phase, subject, textbook, chapter, questions,
 * classes and students, deadline) and what the code refuses on the way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublishTest {

    @Before
    public void setUp() {
        // The shared OnlineTests setup runs before signing in, so every test begins with the same
        // teacher01 session.
        OnlineTests.setUp();
        OnlineTests.signIn("teacher01");
    }

    /** The teacher's tests > 发布 > 布置作业 (or 组卷测试): the publish screen on its chapter tab. */
    private static PublishTestActivity openPublish(int item) {
        OnlineExamTeachActivity tests = OnlineTests.start(OnlineExamTeachActivity.class, new Intent());
        click(tests.findViewById(R.id.tv_publish_test));
        // The dialog is found by the empty tag; any other tag returns null and the test fails on
        // getView.
        DialogFragment dialog = (DialogFragment) tests.getSupportFragmentManager().findFragmentByTag("");
        click(dialog.getView().findViewById(item));
        // awaitStarted only returns the intent the list screen fired, so the publish screen is
        // built from it by hand before it is used.
        Intent intent = awaitStarted(tests, "publish screen");
        assertEquals(PublishTestActivity.class.getName(), target(intent));
        PublishTestActivity publish = OnlineTests.start(PublishTestActivity.class, intent);
        // A subject of "数学" on the chapter tab shows that the phase and subject have been filled
        // in; later asserts expect that subject.
        await("phase and subject taken", () -> "数学".equals(text(chapters(publish), R.id.tv_subject)));
        return publish;
    }

    private static View chapters(PublishTestActivity publish) {
        // The chapter tab is the fragment tagged "0"; its view holds the book, chapter, phase and
        // subject fields read throughout these tests.
        return publish.getSupportFragmentManager().findFragmentByTag("0").getView();
    }

    /** Textbook 人教版数学七年级上册, chapter 1.2: the questions of the chapter. */
    private static TopicDetailActivity pickQuestions(PublishTestActivity publish) {
        click(chapters(publish).findViewById(R.id.layout_book));
        BookDetailActivity books = OnlineTests.start(BookDetailActivity.class, awaitStarted(publish, "textbooks"));
        RecyclerView bookList = (RecyclerView) books.findViewById(R.id.recycler_view);
        // Two textbooks are expected; row 0 must be the one named, which the next line asserts
        // before tapping.
        await("textbooks", () -> count(bookList) == 2);
        assertEquals("人教版数学七年级上册", text(row(bookList, 0), R.id.tv_content));
        click(row(bookList, 0).findViewById(R.id.tv_content));
        // Picking a textbook writes its name back onto the publish screen that is still open
        // underneath.
        assertEquals("人教版数学七年级上册", text(chapters(publish), R.id.tv_book));

        ChapterDetailActivity tree = OnlineTests.start(ChapterDetailActivity.class, awaitStarted(books, "chapters"));
        RecyclerView nodes = (RecyclerView) tree.findViewById(R.id.recycler_view);
        await("chapters", () -> count(nodes) == 2);
        // Tapping the first chapter expands it in place, so the list grows from 2 to 4 rows. Row 2
        // is then its second section, "1.2 有理数的运算", whose name is written back to the publish
        // screen.
        click(row(nodes, 0));
        await("sections", () -> count(nodes) == 4);
        click(row(nodes, 2));
        assertEquals("1.2 有理数的运算", text(chapters(publish), R.id.tv_chapter));
        click(tree.findViewById(R.id.btn_next));
        Intent intent = awaitStarted(tree, "questions");
        assertEquals(TopicDetailActivity.class.getName(), target(intent));
        TopicDetailActivity topics = OnlineTests.start(TopicDetailActivity.class, intent);
        RecyclerView questions = (RecyclerView) topics.findViewById(R.id.recycler_view);
        // The chapter holds exactly two questions, so positions 0 and 1 are the only rows the
        // tests tick.
        await("the chapter's questions", () -> count(questions) == 2);
        return topics;
    }

    private static void tick(TopicDetailActivity topics, int position) {
        RecyclerView questions = (RecyclerView) topics.findViewById(R.id.recycler_view);
        // The click lands on the row's select icon, not the row itself.
        click(row(questions, position).findViewById(R.id.iv_select));
    }

    /** The class grid: the class at position, then all its students. */
    private static void chooseWholeClass(SubmitActivity submit, int position) {
        RecyclerView classes = (RecyclerView) submit.findViewById(R.id.rc_className);
        // Class positions 0 and 1 are the only ones the tests use.
        await("classes", () -> count(classes) == 2);
        // the students of each class come from the server after the grid shows
        await("the class's students", () -> !((PublishClassAdapter) classes.getAdapter()).getData().get(position).getAllStudents().isEmpty());
        // The row is tapped through the list with tap, which sends touch events to the list,
        // rather than with performClick on the row.
        tap(classes, row(classes, position));
        // Select-all acts on the class just tapped, so it must come after the tap and after its
        // students have loaded.
        click(submit.findViewById(R.id.layout_select_all));
    }

    @Test
    public void homeworkFromTheBankIsPublishedToAClass() throws Exception {
        // tv_exam_test gives homework, which is stored with jobType 1. tv_paper_test gives a
        // paper, stored with jobType 2.
        PublishTestActivity publish = openPublish(R.id.tv_exam_test);
        assertEquals("初中", text(chapters(publish), R.id.tv_phase));
        TopicDetailActivity topics = pickQuestions(publish);
        tick(topics, 0);
        tick(topics, 1);
        // Both ticks are counted, giving "已选2道题".
        assertEquals("已选2道题", text(topics.getWindow().getDecorView(), R.id.tv_select_count));

        click(topics.findViewById(R.id.btn_preview));
        PreviewActivity preview = OnlineTests.start(PreviewActivity.class, awaitStarted(topics, "preview"));
        assertTrue(text(preview.getWindow().getDecorView(), R.id.tv_select_count).startsWith("已选2道题"));
        // On the preview, btn_preview moves on to the publish form despite its id.
        click(preview.findViewById(R.id.btn_preview));
        Intent submitIntent = awaitStarted(preview, "publish form");
        assertEquals(SubmitActivity.class.getName(), target(submitIntent));
        SubmitActivity submit = OnlineTests.start(SubmitActivity.class, submitIntent);
        // The title comes prefilled, ending in the subject's "数学作业". It is replaced so the stored
        // row can be found again by paperName.
        assertTrue(text(submit.getWindow().getDecorView(), R.id.et_title).endsWith("数学作业"));
        ((EditText) submit.findViewById(R.id.et_title)).setText("有理数运算练习");
        // Class position 1 is stored as classId 102 with one student copy, for user 2003.
        chooseWholeClass(submit, 1);
        click(submit.findViewById(R.id.btn_save));
        awaitToast("发布成功！");
        assertTrue(submit.isFinishing());
        // A successful publish finishes both the form and the publish screen that began the flow.
        assertTrue(publish.isFinishing());

        // TestServer.rows returns the rows matching one field as JSON array text; the unique title
        // makes the first match the new job.
        JSONObject job = new JSONArray(TestServer.rows("testJobs", "paperName", "有理数运算练习")).getJSONObject(0);
        assertEquals("1", job.get("jobType").toString());
        // subjectId 2 is the "数学" shown when the publish screen opened.
        assertEquals("2", job.getString("subjectId"));
        JSONArray questions = job.getJSONArray("questions");
        assertEquals(2, questions.length());
        // The questions are stored in the order of the ticked rows, so position 0 is 502 and
        // position 1 is 503.
        assertEquals("502", questions.getJSONObject(0).getString("questionId"));
        assertEquals("503", questions.getJSONObject(1).getString("questionId"));
        // The class job is found through the job's jobId, and the per-student copies through the
        // class job's classJobId.
        JSONObject classJob = new JSONArray(TestServer.rows("classJobs", "jobId", job.getString("jobId"))).getJSONObject(0);
        assertEquals("102", classJob.getString("classId"));
        JSONArray copies = new JSONArray(TestServer.rows("userJobs", "classJobId", classJob.getString("classJobId")));
        assertEquals(1, copies.length());
        assertEquals("2003", copies.getJSONObject(0).getString("userId"));
    }

    /** On the preview, deleting the only question of a kind takes its group away; the group left stays put. */
    @Test
    public void aKindEmptiedOnThePreviewIsGone() throws Exception {
        PublishTestActivity publish = openPublish(R.id.tv_exam_test);
        TopicDetailActivity topics = pickQuestions(publish);
        tick(topics, 0);
        tick(topics, 1);
        click(topics.findViewById(R.id.btn_preview));
        PreviewActivity preview = OnlineTests.start(PreviewActivity.class, awaitStarted(topics, "preview"));
        // The container holds one group per question kind; the two ticked questions make two
        // groups.
        android.view.ViewGroup groups = (android.view.ViewGroup) preview.findViewById(R.id.container);
        assertEquals(2, groups.getChildCount());
        RecyclerView first = (RecyclerView) groups.getChildAt(0).findViewById(R.id.recycler_view);
        tap(first, row(first, 0).findViewById(R.id.move_del));
        // Deleting the row asks first; the row and its emptied group go only after the dialog is
        // confirmed.
        OnlineTests.confirm(OnlineTests.dialog(preview));
        assertEquals(1, groups.getChildCount());
        // With one group left, moving its header down keeps it first, still reading "解答题".
        click(groups.getChildAt(0).findViewById(R.id.header_move_down));
        assertEquals("解答题", text(groups.getChildAt(0), R.id.tv_header));
        assertTrue(text(preview.getWindow().getDecorView(), R.id.tv_select_count).startsWith("已选1道题"));
    }

    @Test
    public void nothingChosenIsRefusedAndAPaperNeedsScoresAndATime() throws Exception {
        PublishTestActivity publish = openPublish(R.id.tv_paper_test);
        TopicDetailActivity topics = pickQuestions(publish);
        // With nothing ticked, preview only shows a toast; the test stays on the same question
        // list.
        click(topics.findViewById(R.id.btn_preview));
        awaitToast("请选择试题!");

        // Only the second question is ticked, so the paper holds one question.
        tick(topics, 1);
        click(topics.findViewById(R.id.btn_preview));
        PreviewActivity preview = OnlineTests.start(PreviewActivity.class, awaitStarted(topics, "preview"));
        click(preview.findViewById(R.id.btn_preview));
        awaitToast("请设置每题分值");
        // Without a score per question, nothing is started from the preview.
        assertTrue(org.robolectric.Shadows.shadowOf(preview).peekNextStartedActivity() == null);
        EditText score = (EditText) ((android.view.ViewGroup) preview.findViewById(R.id.container)).getChildAt(0).findViewById(R.id.et_score);
        score.setText("20");
        // One question at 20 points makes the total "总分20.0分", shown with one decimal.
        assertTrue(text(preview.getWindow().getDecorView(), R.id.tv_select_count).endsWith("总分20.0分"));
        click(preview.findViewById(R.id.btn_preview));
        SubmitActivity submit = OnlineTests.start(SubmitActivity.class, awaitStarted(preview, "publish form"));

        // The current number of type 2 jobs is taken first, so the test can show that the refused
        // saves stored nothing, whatever rows earlier tests left.
        int jobs = new JSONArray(TestServer.rows("testJobs", "jobType", "2")).length();
        click(submit.findViewById(R.id.btn_save));
        // The answer time is checked before the class students: each save stops at the first
        // missing field.
        awaitToast("考试时间不能为空！");
        ((EditText) submit.findViewById(R.id.et_answerTime)).setText("30");
        click(submit.findViewById(R.id.btn_save));
        awaitToast("请选择班级学生!");
        assertFalse(submit.isFinishing());
        // Both refusals leave the form open and the job count unchanged.
        assertEquals(jobs, new JSONArray(TestServer.rows("testJobs", "jobType", "2")).length());

        chooseWholeClass(submit, 0);
        click(submit.findViewById(R.id.btn_save));
        awaitToast("发布成功！");
        JSONArray papers = new JSONArray(TestServer.rows("testJobs", "jobType", "2"));
        // The newest paper is the last row of the array.
        JSONObject paper = papers.getJSONObject(papers.length() - 1);
        // The total and each question's score are stored as "20", without the decimal the preview
        // showed.
        assertEquals("20", paper.getString("totalScore"));
        assertEquals("30", paper.getString("answerTime"));
        assertEquals("20", paper.getJSONArray("questions").getJSONObject(0).getString("score"));
        // Class position 0 gives two student copies.
        assertEquals(2, new JSONArray(TestServer.rows("userJobs", "jobId", paper.getString("jobId"))).length());
    }

    /** A start picked after the end is refused, and the start shown is the one sent. */
    @Test
    public void aStartAfterTheEndKeepsTheStartShown() throws Exception {
        PublishTestActivity publish = openPublish(R.id.tv_exam_test);
        TopicDetailActivity topics = pickQuestions(publish);
        tick(topics, 0);
        click(topics.findViewById(R.id.btn_preview));
        PreviewActivity preview = OnlineTests.start(PreviewActivity.class, awaitStarted(topics, "preview"));
        click(preview.findViewById(R.id.btn_preview));
        SubmitActivity submit = OnlineTests.start(SubmitActivity.class, awaitStarted(preview, "publish form"));
        ((EditText) submit.findViewById(R.id.et_title)).setText("开始时间在后");
        // The start shown before the pick is kept so it can be compared after the refusal.
        String begin = text(submit.getWindow().getDecorView(), R.id.tv_begin_time);

        click(submit.findViewById(R.id.tv_begin_time));
        // The time picker is the latest dialog shown. A start one year from now comes after the
        // end the form holds, so the form refuses it.
        TimePickerView picker = (TimePickerView) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.Calendar later = java.util.Calendar.getInstance();
        later.add(java.util.Calendar.YEAR, 1);
        picker.setTime(later.getTime());
        click(picker.findViewById(R.id.tv_time_sure));
        awaitToast("作答开始时间不能大于结束时间");
        // A refused pick leaves the shown start as it was.
        assertEquals(begin, text(submit.getWindow().getDecorView(), R.id.tv_begin_time));

        chooseWholeClass(submit, 1);
        click(submit.findViewById(R.id.btn_save));
        awaitToast("发布成功！");
        JSONObject job = new JSONArray(TestServer.rows("testJobs", "paperName", "开始时间在后")).getJSONObject(0);
        // "yyyy-MM-dd HH:mm:ss" sent, "MM-dd HH:mm" shown
        assertEquals(begin, job.getString("startTime").substring(5, 16));
    }

    /** The student picker of a class without students gives back an empty choice. */
    @Test
    public void aClassWithoutStudentsGivesBackNoStudents() {
        // The student picker is opened directly, with empty lists under both extras keys.
        PublishStudentActivity students = OnlineTests.start(PublishStudentActivity.class,
                new Intent().putParcelableArrayListExtra("allStudents", new java.util.ArrayList<PublishStudentObj>())
                        .putParcelableArrayListExtra("selectStudents", new java.util.ArrayList<PublishStudentObj>()));
        click(students.findViewById(R.id.btn_confirm));
        assertTrue(students.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(students).getResultCode());
        // Confirming an empty class finishes with RESULT_OK and an empty selectStudents list
        // rather than no list.
        assertTrue(org.robolectric.Shadows.shadowOf(students).getResultIntent().getParcelableArrayListExtra("selectStudents").isEmpty());
    }
}
