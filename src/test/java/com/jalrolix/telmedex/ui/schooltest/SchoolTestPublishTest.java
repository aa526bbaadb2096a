/*
 * Robolectric tests on a large landscape screen drive the teacher's school-test screens from start
 * to finish, then check what reached TestServer. Each test opens SchoolTestActivity, waits through
 * tests() for one class's list to load, and opens a publishing path through publishOption(). The
 * path then runs through chooseChapter(), question choosing, preview and a submit form, where
 * wholeClass() picks the students. State outlives a single screen: the static list of chosen
 * questions is cleared before every test, and the list filter is reset at the end of the test that
 * carries it to a new screen.
 */
package com.jalrolix.telmedex.ui.schooltest;

import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.await;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.awaitToast;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.click;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.column;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.count;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.dialog;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.next;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.row;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.tapRow;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.flippedclassroom.MFlippedPublishSelectLevelPadActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.SelectChapterActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.SelectSectionActivity;
import com.jalrolix.telmedex.ui.personal.SelectLeftRightDialogForClass;
import com.jalrolix.telmedex.ui.personal.SelectLeftRightDialogForClassPad;
import com.jalrolix.telmedex.ui.schooltest.dialog.SchoolTestDialog;
import com.jalrolix.telmedex.ui.schooltest.dialog.SchoolTestPublishDialog;
import com.jalrolix.telmedex.ui.schooltest.dialog.SelectExamPaperDialog;
import com.jalrolix.telmedex.ui.schooltest.fragment.SchoolTestFragment;
import com.library.widget.TFDialog;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * School tests on the iPad: the teacher's tests of a class from the server, publishing new
 * homework by chapter with chosen questions, classes and times, or a paper from the paper
 * library; the published test shows in the list. Then what the screens refuse and the list's
 * filter and withdrawal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class SchoolTestPublishTest {

    @Before
    public void setUp() {
        // Runs before every test, and before anything opens a screen, so each screen in the test
        // starts with the teacher signed in.
        SchoolTesting.signInTeacher();
        // the chosen questions are kept in a static list for the process's life
        SchoolTestActivity.getSelectTopicList().clear();
    }

    /** The school tests as the dashboard's 学校测试 tile opens them. */
    static SchoolTestActivity open() {
        // The Intent carries no extras, so which classes and tests appear depends only on the
        // signed-in teacher and the data in TestServer.
        return SchoolTesting.start(SchoolTestActivity.class, new Intent());
    }

    /** The list of one class's tests on the school-test screen, holding that many rows. */
    static RecyclerView tests(SchoolTestActivity screen, String classId, int rows) {
        // A one-element array, because the lambda below can only capture effectively final locals;
        // the array lets it hand the found list back to this method.
        final RecyclerView[] list = new RecyclerView[1];
        // The condition searches the fragments again each time it is checked, because the class's
        // SchoolTestFragment, or its view, may not exist yet when the screen first opens.
        await(rows + " tests of class " + classId, () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // A fragment counts only when its classId argument matches and it already has a
                // view; fragments that are not SchoolTestFragment are skipped before their
                // arguments are read.
                if (f instanceof SchoolTestFragment && classId.equals(f.getArguments().getString("classId")) && f.getView() != null) {
                    list[0] = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
                }
            }
            // The row count must match as well as the list being found. After a publish,
            // tests(screen, "101", 5) waits for the fifth row to arrive instead of returning the
            // old list of four.
            return list[0] != null && count(list[0]) == rows;
        });
        // If several fragments match, the list of the last one in the manager's order is returned.
        return list[0];
    }

    /** 发布 > the option of the publish dialog; the screen it opens. */
    private static void publishOption(SchoolTestActivity screen, int option) {
        // The 发布 button shows SchoolTestPublishDialog. The tests use publish_1 to reach 布置作业,
        // publish_2 to reach 布置试卷, and publish_3 to reach the paper library.
        click(screen.findViewById(R.id.select_publish));
        SchoolTestPublishDialog publish = dialog(screen, SchoolTestPublishDialog.class);
        // The option is a view id inside the dialog's own window, so it is looked up there and not
        // on the screen.
        click(publish.getDialog().findViewById(option));
    }

    /** Picks the whole class (0: 七年级(1)班, 1: 七年级(2)班) on a publish form, through its class dialog. */
    private static void wholeClass(FragmentActivity form, int position, Class<? extends DialogFragment> chooser) {
        // Both publish forms list the teacher's classes in rc_className, and the helper expects
        // exactly two, at positions 0 and 1.
        RecyclerView classes = (RecyclerView) form.findViewById(R.id.rc_className);
        await("the classes", () -> count(classes) == 2);
        // The tap and the left-hand choice in the chooser dialog are repeated inside the condition
        // until the row's tv_tips reads 全. A tap made before the class's students arrive would
        // leave the class unpicked.
        await("the class's students", () -> {
            tapRow(classes, position);
            // SubmitTestActivity uses SelectLeftRightDialogForClassPad and
            // SubmitSelectExamPaperActivity uses SelectLeftRightDialogForClass, so the caller
            // passes the chooser class.
            click(dialog(form, chooser).getDialog().findViewById(R.id.ll_left));
            return "全".equals(text(row(classes, position), R.id.tv_tips));
        });
    }

    /** On the chapter tab of the publish screen: 第一章 有理数 of the first textbook. */
    private static View chooseChapter(PublishTestIpadActivity publish) {
        // The chapter form lives in fl_container. It is returned at the end so that callers can
        // read the phase, grade and chapter it shows and reach its 选题 row.
        View chapterForm = publish.findViewById(R.id.fl_container);
        // The subject reading 数学 is the sign that the teacher's phase, grade and subject have been
        // filled in; the textbook picker is opened only after that.
        await("the teacher's phase, grade and subject", () -> "数学".equals(text(chapterForm, R.id.tv_subject)));
        click(chapterForm.findViewById(R.id.layout_book));
        SelectChapterActivity books = next(publish, SelectChapterActivity.class);
        RecyclerView bookList = (RecyclerView) books.findViewById(R.id.recycler_view);
        // This counts adapter items, not laid-out rows, and expects exactly two textbooks; only
        // the first, at row 0, is picked.
        await("the textbooks", () -> bookList.getAdapter().getItemCount() == 2);
        click(row(bookList, 0).findViewById(R.id.tv_content));
        SelectSectionActivity chapters = next(books, SelectSectionActivity.class);
        RecyclerView tree = (RecyclerView) chapters.findViewById(R.id.recycler_view);
        // The adapter is checked for null first, because the chapter tree may not have one until
        // its data has loaded.
        await("the chapters", () -> tree.getAdapter() != null && tree.getAdapter().getItemCount() > 0);
        click(row(tree, 0));
        // next_text confirms the first chapter row and returns to the publish screen, whose form
        // then shows 第一章 有理数.
        click(chapters.findViewById(R.id.next_text));
        return chapterForm;
    }

    @Test
    public void homeworkByChapterIsPublishedAndListed() throws Exception {
        SchoolTestActivity screen = open();
        // Class 101 starts with four tests; publishing adds a fifth at the top.
        assertEquals(Arrays.asList("有理数随堂测", "有理数单元测验", "有理数课后作业", "整式练习"),
                column(tests(screen, "101", 4), R.id.tv_examUnitName));

        publishOption(screen, R.id.publish_1);
        PublishTestIpadActivity publish = next(screen, PublishTestIpadActivity.class);
        assertEquals("布置作业", text(publish.getWindow().getDecorView(), R.id.tv_action_title));
        // 教材章节: the textbook, then the chapter
        View chapterForm = chooseChapter(publish);
        assertEquals("初中", text(chapterForm, R.id.tv_phase));
        assertEquals("七年级", text(chapterForm, R.id.tv_grade));
        assertEquals("人教版数学七年级上册  第一章 有理数", text(chapterForm, R.id.tv_chapter));

        // 选题: the chapter's questions; two are chosen
        click(chapterForm.findViewById(R.id.layout_topic));
        // The chapter has four questions. Rows 0 and 2 are chosen, so the count reads 2 and the
        // preview works out its difficulty from those two.
        SchoolTestSelectQuestionActivity questions = next(publish, SchoolTestSelectQuestionActivity.class);
        RecyclerView questionList = (RecyclerView) questions.findViewById(R.id.recycler_view);
        await("the chapter's questions", () -> count(questionList) == 4);
        click(row(questionList, 0).findViewById(R.id.iv_select));
        click(row(questionList, 2).findViewById(R.id.iv_select));
        assertEquals("已选2道题", text(questions.getWindow().getDecorView(), R.id.tv_select_count));

        click(questions.findViewById(R.id.btn_preview));
        PublishTestDetailActivity preview = next(questions, PublishTestDetailActivity.class);
        assertEquals("已选2道题,测评难度0.65", text(preview.getWindow().getDecorView(), R.id.tv_select_count));
        click(preview.findViewById(R.id.btn_preview));
        SubmitTestActivity submit = next(preview, SubmitTestActivity.class);
        EditText title = (EditText) submit.findViewById(R.id.et_title);
        // The default title only has to end with 数学作业; it is replaced so that the server row can
        // be found by paperName below.
        assertTrue(title.getText().toString().endsWith("数学作业"));
        title.setText("第一章课后练习");
        wholeClass(submit, 0, SelectLeftRightDialogForClassPad.class);
        click(submit.findViewById(R.id.btn_save));
        await("published", submit::isFinishing);
        awaitToast("发布成功！");
        // A successful save closes the whole chain of screens (选题, preview and the publish
        // screen), not only the submit form.
        assertTrue(questions.isFinishing() && preview.isFinishing() && publish.isFinishing());

        // on the server: homework with the two questions for both students of 七年级(1)班
        String jobId = TestServer.value("testJobs", "paperName", "第一章课后练习", "jobId");
        // jobType is "1" for homework. The exam and library-paper tests expect "2".
        assertEquals("1", TestServer.value("testJobs", "jobId", jobId, "jobType"));
        assertEquals(2, new org.json.JSONArray(TestServer.value("testJobs", "jobId", jobId, "questions")).length());
        String classJobId = TestServer.value("classJobs", "jobId", jobId, "classJobId");
        assertEquals("101", TestServer.value("classJobs", "jobId", jobId, "classId"));
        // Picking the whole of 七年级(1)班 yields one userJobs row per student, two in this class.
        assertEquals(2, countRows("userJobs", "classJobId", classJobId));
        // and at the top of the class's list
        RecyclerView list = tests(screen, "101", 5);
        assertEquals("第一章课后练习", text(row(list, 0), R.id.tv_examUnitName));
        assertEquals("测试类型：作业", text(row(list, 0), R.id.tv_test_type));
    }

    /** From the list, the publishing option's chapter form opens 选题, which lists the chapter's questions. */
    private SchoolTestSelectQuestionActivity chapterQuestions(int option, int questions) {
        SchoolTestActivity screen = open();
        tests(screen, "101", 4);
        publishOption(screen, option);
        PublishTestIpadActivity publish = next(screen, PublishTestIpadActivity.class);
        click(chooseChapter(publish).findViewById(R.id.layout_topic));
        SchoolTestSelectQuestionActivity select = next(publish, SchoolTestSelectQuestionActivity.class);
        RecyclerView list = (RecyclerView) select.findViewById(R.id.recycler_view);
        await("the chapter's questions", () -> count(list) == questions);
        return select;
    }

    /** A bank question that has no analysis is listed for choosing with the others. */
    @Test
    public void aQuestionWithoutAnAnalysisIsListedForChoosing() {
        // The bank question is put in before the screen opens. Its JSON has no analysis field, and
        // the chapter's list then holds five questions, with this one as row 4.
        TestServer.put("bankQuestions", "paperId", "{\"paperId\":\"599\",\"paperLibId\":\"1\",\"subjectId\":\"2\","
                + "\"nodeIds\":[\"1102\"],\"catId\":\"1\",\"qualityId\":\"1\",\"paperType\":0,\"qstType\":\"选择题\","
                + "\"qstDificulty\":\"容易（0.8~1.0）\",\"fzPaperTitle\":\"0是正数吗\",\"fzPaperAnswer\":\"不是\"}");
        // Five questions instead of four, because of the question put in above.
        SchoolTestSelectQuestionActivity questions = chapterQuestions(R.id.publish_1, 5);
        RecyclerView questionList = (RecyclerView) questions.findViewById(R.id.recycler_view);
        // Choosing the question without an analysis counts like any other, giving 已选1道题.
        click(row(questionList, 4).findViewById(R.id.iv_select));
        assertEquals("已选1道题", text(questions.getWindow().getDecorView(), R.id.tv_select_count));
    }

    /** After another grade is picked on the 知识点 tab, 选题 asks for the knowledge point first. */
    @Test
    public void aNewGradeOnTheKnowledgePointTabAsksForThePointBeforeTheQuestions() {
        SchoolTestActivity screen = open();
        tests(screen, "101", 4);
        publishOption(screen, R.id.publish_1);
        PublishTestIpadActivity publish = next(screen, PublishTestIpadActivity.class);
        // ll_point switches to the 知识点 tab, whose fragment is tagged "1" in the publish screen's
        // fragment manager.
        click(publish.findViewById(R.id.ll_point));
        View pointForm = publish.getSupportFragmentManager().findFragmentByTag("1").getView();
        await("the teacher's phase, grade and subject", () -> "数学".equals(text(pointForm, R.id.tv_subject)));
        click(pointForm.findViewById(R.id.layout_grade));
        MFlippedPublishSelectLevelPadActivity level = next(publish, MFlippedPublishSelectLevelPadActivity.class);
        // Row 1 of rv_select4 and row 0 of rv_select5 pick another grade; the wait below only
        // needs the grade to differ from 七年级.
        tapRow((RecyclerView) level.findViewById(R.id.rv_select4), 1);
        tapRow((RecyclerView) level.findViewById(R.id.rv_select5), 0);
        // The OK button's id comes from another package's R, the one that defines that picker's
        // layout.
        click(level.findViewById(com.pelnevo.pressmart.R.id.ok_button));
        await("the new grade", () -> !"七年级".equals(text(pointForm, R.id.tv_grade)));

        click(pointForm.findViewById(R.id.layout_topic));
        // With the grade changed, 选题 refuses with the toast and no activity is started, so the
        // knowledge point must be chosen again first.
        assertEquals("请先选择教材章节！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(publish).peekNextStartedActivity());
    }

    /** The questions chosen for the chapter are counted, with their difficulty, on the form returned to. */
    @Test
    public void chosenQuestionsArePreviewedOnTheFormReturnedTo() {
        SchoolTestActivity screen = open();
        tests(screen, "101", 4);
        publishOption(screen, R.id.publish_1);
        // The publish screen is rebuilt through a controller from the Intent the school-test
        // screen started, so that the test can drive its lifecycle; setup() takes it through
        // create, start and resume.
        ActivityController<PublishTestIpadActivity> publish = Robolectric.buildActivity(PublishTestIpadActivity.class,
                SchoolTesting.started(screen, "the publish screen")).setup();
        View chapterForm = chooseChapter(publish.get());
        click(chapterForm.findViewById(R.id.layout_topic));
        SchoolTestSelectQuestionActivity questions = next(publish.get(), SchoolTestSelectQuestionActivity.class);
        RecyclerView questionList = (RecyclerView) questions.findViewById(R.id.recycler_view);
        await("the chapter's questions", () -> count(questionList) == 4);
        click(row(questionList, 0).findViewById(R.id.iv_select));
        click(row(questionList, 2).findViewById(R.id.iv_select));

        // Pausing and resuming the form, as on returning from 选题, makes it show the two questions
        // already chosen.
        publish.pause().resume();
        assertEquals(View.VISIBLE, chapterForm.findViewById(R.id.layout_per_view).getVisibility());
        // The form's label says 试题难度, the preview's says 测评难度, and both give 0.65 for the same two
        // questions.
        assertEquals("已选2道题,试题难度0.65", text(chapterForm, R.id.tv_select_count));
    }

    @Test
    public void paperFromTheLibraryIsPublishedToAClass() throws Exception {
        SchoolTestActivity screen = open();
        // Class 102 starts with one test, and the library paper becomes its second.
        tests(screen, "102", 1);
        publishOption(screen, R.id.publish_3);
        SelectExamPaperTestActivity library = next(screen, SelectExamPaperTestActivity.class);
        RecyclerView papers = (RecyclerView) library.findViewById(R.id.recyclerView);
        await("the paper library", () -> count(papers) == 2);
        assertEquals(Arrays.asList("七年级上册第一章单元测试卷", "整式的加减课时练习"), column(papers, R.id.tv_name));
        // Only the ending (试卷) of the type label is checked; its start is not fixed here.
        assertTrue(text(row(papers, 0), R.id.tv_type).endsWith("(试卷)"));
        assertEquals("单元测试|七年级|数学|2024|人教版", text(row(papers, 0), R.id.tv_content));

        // SchoolTesting.tap is given the list as well as the row's 发布 view, so the tap goes
        // through that list's row.
        SchoolTesting.tap(papers, row(papers, 0).findViewById(R.id.tv_publish));
        SubmitSelectExamPaperActivity form = next(library, SubmitSelectExamPaperActivity.class);
        assertEquals("七年级上册第一章单元测试卷", ((EditText) form.findViewById(R.id.et_paperName)).getText().toString());
        // The paper's name and its 45-minute answering time are filled in from the library, and
        // the test leaves them unchanged.
        assertEquals("45", ((EditText) form.findViewById(R.id.et_answerTime)).getText().toString());
        // Position 1 is 七年级(2)班, picked through the plain class chooser that this form uses.
        wholeClass(form, 1, SelectLeftRightDialogForClass.class);
        click(form.findViewById(R.id.btn_save));
        await("published", form::isFinishing);
        assertTrue(library.isFinishing());

        String jobId = TestServer.value("testJobs", "paperName", "七年级上册第一章单元测试卷", "jobId");
        // A library paper is stored with jobType "2", its total score of 100 and the 45-minute
        // answering time.
        assertEquals("2", TestServer.value("testJobs", "jobId", jobId, "jobType"));
        assertEquals("100", TestServer.value("testJobs", "jobId", jobId, "totalScore"));
        assertEquals("45", TestServer.value("testJobs", "jobId", jobId, "answerTime"));
        assertEquals("102", TestServer.value("classJobs", "jobId", jobId, "classId"));
        // The whole class here yields a userJobs row for user 2003.
        assertEquals("2003", TestServer.value("userJobs", "jobId", jobId, "userId"));
        RecyclerView list = tests(screen, "102", 2);
        assertEquals("七年级上册第一章单元测试卷", text(row(list, 0), R.id.tv_examUnitName));
        assertEquals("测试类型：试卷", text(row(list, 0), R.id.tv_test_type));
    }

    /** An exam needs a score for every question, an answering time and students; then it is published with its total. */
    @Test
    public void anExamIsRefusedUntilScoredTimedAndAddressed() throws Exception {
        SchoolTestActivity screen = open();
        tests(screen, "101", 4);
        publishOption(screen, R.id.publish_2);
        PublishTestIpadActivity publish = next(screen, PublishTestIpadActivity.class);
        assertEquals("布置试卷", text(publish.getWindow().getDecorView(), R.id.tv_action_title));
        View chapterForm = chooseChapter(publish);
        click(chapterForm.findViewById(R.id.layout_topic));
        SchoolTestSelectQuestionActivity questions = next(publish, SchoolTestSelectQuestionActivity.class);
        RecyclerView questionList = (RecyclerView) questions.findViewById(R.id.recycler_view);
        await("the chapter's questions", () -> count(questionList) == 4);
        // Preview with nothing chosen is refused with 请选择试题!, and the screen stays so that
        // questions can still be picked.
        click(questions.findViewById(R.id.btn_preview));
        awaitToast("请选择试题!");
        click(row(questionList, 0).findViewById(R.id.iv_select));
        click(row(questionList, 1).findViewById(R.id.iv_select));
        click(questions.findViewById(R.id.btn_preview));
        PublishTestDetailActivity preview = next(questions, PublishTestDetailActivity.class);

        // two sections (选择题, 填空题), each scored on its header
        android.widget.LinearLayout sections = (android.widget.LinearLayout) preview.findViewById(R.id.container);
        assertEquals(2, sections.getChildCount());
        click(preview.findViewById(R.id.btn_preview));
        // With no scores, or with only one section scored, preview is refused and no activity is
        // started; every section must have a score.
        awaitToast("请设置每题分值");
        ((EditText) sections.getChildAt(0).findViewById(R.id.et_score)).setText("10");
        click(preview.findViewById(R.id.btn_preview));
        awaitToast("请设置每题分值");
        assertNull(shadowOf(preview).peekNextStartedActivity());
        ((EditText) sections.getChildAt(1).findViewById(R.id.et_score)).setText("15");
        // The label updates as scores are typed: 10 + 15 gives 总分25.0分, and the difficulty of
        // these two questions is 0.77.
        assertEquals("已选2道题,测评难度0.77,总分25.0分", text(preview.getWindow().getDecorView(), R.id.tv_select_count));
        click(preview.findViewById(R.id.btn_preview));
        SubmitTestActivity submit = next(preview, SubmitTestActivity.class);
        ((EditText) submit.findViewById(R.id.et_title)).setText("第一章小测");

        click(submit.findViewById(R.id.btn_save));
        // On submit, the answering time is checked first and the students second. The toasts come
        // in that order, and nothing reaches the server before both are set.
        awaitToast("考试时间不能为空！");
        ((EditText) submit.findViewById(R.id.et_answerTime)).setText("30");
        click(submit.findViewById(R.id.btn_save));
        awaitToast("请选择班级学生!");
        assertNull(TestServer.value("testJobs", "paperName", "第一章小测", "jobId"));

        wholeClass(submit, 0, SelectLeftRightDialogForClassPad.class);
        click(submit.findViewById(R.id.btn_save));
        await("published", submit::isFinishing);
        String jobId = TestServer.value("testJobs", "paperName", "第一章小测", "jobId");
        assertEquals("2", TestServer.value("testJobs", "jobId", jobId, "jobType"));
        // The server stores the total as "25", while the preview label showed 25.0.
        assertEquals("25", TestServer.value("testJobs", "jobId", jobId, "totalScore"));
        assertEquals("30", TestServer.value("testJobs", "jobId", jobId, "answerTime"));
        org.json.JSONArray examQuestions = new org.json.JSONArray(TestServer.value("testJobs", "jobId", jobId, "questions"));
        // Each section's score is written on each of its questions, in section order: 10 for the
        // first and 15 for the second.
        assertEquals("10", examQuestions.getJSONObject(0).getString("score"));
        assertEquals("15", examQuestions.getJSONObject(1).getString("score"));
        assertEquals("第一章小测", text(row(tests(screen, "101", 5), 0), R.id.tv_examUnitName));
    }

    /** After a section is emptied by deleting its question, a score set on the section left scores its questions. */
    @Test
    public void anEmptiedSectionLeavesTheScoreToTheSectionLeft() {
        SchoolTestSelectQuestionActivity questions = chapterQuestions(R.id.publish_2, 4);
        RecyclerView questionList = (RecyclerView) questions.findViewById(R.id.recycler_view);
        click(row(questionList, 0).findViewById(R.id.iv_select));
        click(row(questionList, 1).findViewById(R.id.iv_select));
        click(questions.findViewById(R.id.btn_preview));
        PublishTestDetailActivity preview = next(questions, PublishTestDetailActivity.class);

        android.widget.LinearLayout sections = (android.widget.LinearLayout) preview.findViewById(R.id.container);
        RecyclerView first = (RecyclerView) sections.getChildAt(0).findViewById(R.id.recycler_view);
        // move_del on the first section's only question asks for confirmation in a TFDialog; its
        // positive button removes the question and then the emptied section.
        SchoolTesting.tap(first, row(first, 0).findViewById(R.id.move_del));
        TFDialog confirm = dialog(preview, TFDialog.class);
        click(((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, sections.getChildCount());
        ((EditText) sections.getChildAt(0).findViewById(R.id.et_score)).setText("15");
        click(preview.findViewById(R.id.btn_preview));
        // The next started activity is read instead of waiting for it. If preview was refused, the
        // assertion message carries the latest toast's text.
        Intent started = shadowOf(preview).getNextStartedActivity();
        assertTrue(ShadowToast.getTextOfLatestToast(), started != null && SubmitTestActivity.class.getName().equals(started.getComponent().getClassName()));
    }

    /** The filter shows only corrected tests; a test over without submissions is withdrawn from the class. */
    @Test
    public void listIsFilteredAndAnUnsubmittedTestWithdrawn() {
        SchoolTestActivity screen = open();
        RecyclerView list = tests(screen, "101", 4);

        // 整式练习 ended in 2020 and nobody submitted: it can be withdrawn
        View expired = row(list, 3);
        assertEquals("整式练习", text(expired, R.id.tv_examUnitName));
        assertEquals(View.VISIBLE, expired.findViewById(R.id.tv_examState).getVisibility());
        SchoolTesting.tap(list, expired.findViewById(R.id.tv_examState));
        TFDialog confirm = dialog(screen, TFDialog.class);
        // The positive button confirms the withdrawal; the list drops to three rows and class job
        // 704 is gone from the server.
        click(((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        await("withdrawn", () -> count(list) == 3);
        assertNull(TestServer.value("classJobs", "classJobId", "704", "jobId"));
        assertEquals(Arrays.asList("有理数随堂测", "有理数单元测验", "有理数课后作业"), column(list, R.id.tv_examUnitName));

        // 筛选: 已批改 leaves the test whose submissions are all corrected
        click(screen.findViewById(R.id.iv_shaixuan));
        SchoolTestDialog filter = dialog(screen, SchoolTestDialog.class);
        RecyclerView status = (RecyclerView) filter.getDialog().findViewById(R.id.rv_select1);
        // Row 2 of the first filter list is 已批改. The filter leaves one test, 有理数单元测验.
        SchoolTesting.tapRow(status, 2);
        click(filter.getDialog().findViewById(R.id.btn_finish));
        await("filtered", () -> count(list) == 1);
        assertEquals("有理数单元测验", text(row(list, 0), R.id.tv_examUnitName));

        // 重置 brings every test back
        click(screen.findViewById(R.id.iv_shaixuan));
        SchoolTestDialog again = dialog(screen, SchoolTestDialog.class);
        // 重置 clears the choice before 完成, and the three remaining tests return.
        click(again.getDialog().findViewById(R.id.btn_reset));
        click(again.getDialog().findViewById(R.id.btn_finish));
        await("unfiltered", () -> count(list) == 3);
    }

    /** A filter chosen earlier, shown again on a new school-test screen, is kept when confirmed there. */
    @Test
    public void aFilterShownAgainIsKeptWhenConfirmed() {
        SchoolTestActivity screen = open();
        RecyclerView list = tests(screen, "101", 4);
        click(screen.findViewById(R.id.iv_shaixuan));
        SchoolTestDialog filter = dialog(screen, SchoolTestDialog.class);
        tapRow((RecyclerView) filter.getDialog().findViewById(R.id.rv_select1), 2);
        click(filter.getDialog().findViewById(R.id.btn_finish));
        await("filtered", () -> count(list) == 1);

        SchoolTestActivity again = open();
        // The new screen lists only one test from the start, so the earlier filter outlives the
        // screen that set it.
        RecyclerView shown = tests(again, "101", 1);
        // The list's parent is a SwipeRefreshLayout; its refreshing flag turning off marks the
        // reload after confirming.
        android.support.v4.widget.SwipeRefreshLayout refresh = (android.support.v4.widget.SwipeRefreshLayout) shown.getParent();
        click(again.findViewById(R.id.iv_shaixuan));
        SchoolTestDialog restored = dialog(again, SchoolTestDialog.class);
        click(restored.getDialog().findViewById(R.id.btn_finish));
        await("reloaded", () -> !refresh.isRefreshing());
        assertEquals(Arrays.asList("有理数单元测验"), column(shown, R.id.tv_examUnitName));

        // 重置 leaves the next tests unfiltered
        click(again.findViewById(R.id.iv_shaixuan));
        // The filter is reset at the end because it outlives the screen, and would otherwise leave
        // later tests with filtered lists.
        click(dialog(again, SchoolTestDialog.class).getDialog().findViewById(R.id.btn_reset));
        click(dialog(again, SchoolTestDialog.class).getDialog().findViewById(R.id.btn_finish));
    }

    /** A row showing a withdrawable test, shown again for a corrected one, shows its correction icon. */
    @Test
    public void aRowReusedFromAWithdrawableTestShowsTheCorrectionIcon() {
        RecyclerView list = tests(open(), "101", 4);
        View expired = row(list, 3);
        // A withdrawable test's row hides the iv_fengfa icon.
        assertEquals(View.INVISIBLE, expired.findViewById(R.id.iv_fengfa).getVisibility());
        // The same view holder is bound again to position 1, a corrected test. The row must then
        // show the icon and hide the withdraw control, so each bind has to set both views.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(expired), 1);
        assertEquals("有理数单元测验", text(expired, R.id.tv_examUnitName));
        assertEquals(View.VISIBLE, expired.findViewById(R.id.iv_fengfa).getVisibility());
        assertEquals(View.INVISIBLE, expired.findViewById(R.id.tv_examState).getVisibility());
    }

    /** On a phone the paper filter lists its choices, and a tapped one is kept when confirmed. */
    @Test
    @Config(qualifiers = "normal-port")
    public void thePaperFilterOnAPhoneKeepsTheTappedChoice() {
        SelectExamPaperActivity screen = SchoolTesting.start(SelectExamPaperActivity.class, new Intent());
        click(screen.findViewById(R.id.iv_shaixuan));
        SelectExamPaperDialog filter = dialog(screen, SelectExamPaperDialog.class);
        tapRow((RecyclerView) filter.getDialog().findViewById(R.id.rv_select1), 2);
        click(filter.getDialog().findViewById(R.id.btn_finish));
        // The confirmed choice is kept in the static showString1 array, whose element 0 holds the
        // tapped row's 已学习.
        assertEquals("已学习", SelectExamPaperActivity.showString1[0]);
    }

    /**
     * Counts the rows TestServer.rows returns for a field value by parsing them as a JSON array. A
     * JSONException becomes an AssertionError, so callers need not declare it and the test fails
     * with its cause.
     */
    static int countRows(String table, String field, String value) {
        try {
            return new org.json.JSONArray(TestServer.rows(table, field, value)).length();
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }
}
